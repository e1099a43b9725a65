/*
 * Keeps the evaluation text box's counter and over-limit warning in step with its content. After
 * every edit it rewrites the length line from the current length and the activity's maxLength.
 * Once the text is longer than maxLength, it shows the limit text, marks the content layout
 * selected and shows a toast; otherwise it hides the limit text and clears the selection.
 */
package com.jallarix.loan.ui.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jallarix.loan.R;

class ContentTextWatcher implements TextWatcher {
    final OrderEvaluateActivity activity;
    ContentTextWatcher(OrderEvaluateActivity activity) {
        this.activity = activity;
    }
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Recomputed after each edit from the full current text, so pastes and deletions are
        // counted the same way as typing.
        activity. lengthText.setText(activity.getString(R.string.content_lenght_surplus, s.toString().length(), String.valueOf(activity.maxLength)));
        // The limit is exceeded only strictly above maxLength: with maxLength 200, 200 characters
        // pass and 201 trigger the warning, and the toast repeats on each further edit while the
        // text stays over.
        if (!TextUtils.isEmpty(s.toString()) && s.toString().length() > activity.maxLength) {
            activity.limitText.setVisibility(View.VISIBLE);
            activity.contentLayout.setSelected(true);
            activity.showToast("内容已达到字数限制哦");
        } else {
            activity.limitText.setVisibility(View.GONE);
            activity.contentLayout.setSelected(false); 
        }
    }

}
