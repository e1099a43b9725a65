/*
 * Turns each occurrence of every key word in a TextView's text into a clickable span. Tapping a
 * span resolves its mapped url through IntentRouter and starts the resulting activity, or does
 * nothing if no intent comes back.
 */
package com.jallarix.loan.util;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * 给文字中出现的关键词加上链接，点击按IntentRouter的规则打开
 */
public class TextLinkUtil {

	public static void setLinks(TextView textView, Map<String, String> links) {
		if (textView == null || links == null || links.isEmpty() || textView.getText() == null) {
			return;
		}
		String text = textView.getText().toString();
		// Built from the CharSequence rather than the String copy, so spans already on the text
		// are kept.
		SpannableString spannable = new SpannableString(textView.getText());
		for (Map.Entry<String, String> entry : links.entrySet()) {
			String word = entry.getKey();
			// An empty word must be skipped: indexOf("", i) returns i, so the loop below would
			// never advance.
			if (word == null || word.length() == 0) {
				continue;
			}
			final String url = entry.getValue();
			int index = text.indexOf(word);
			while (index >= 0) {
				spannable.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Context context = widget.getContext();
						Intent intent = IntentRouter.createIntent(context, url);
						if (intent != null) {
							context.startActivity(intent);
						}
					}
				}, index, index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Searching resumes after the end of the match, so matches never overlap: the word
				// "aa" in "aaa" links only the first two characters.
				index = text.indexOf(word, index + word.length());
			}
		}
		textView.setText(spannable);
		// Without LinkMovementMethod the ClickableSpans would not receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
