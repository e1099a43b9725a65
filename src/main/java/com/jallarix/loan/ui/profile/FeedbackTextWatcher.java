/*
 * Keeps the feedback length counter and the limit warning in step with the text after every edit.
 */
package com.jallarix.loan.ui.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jallarix.loan.R;

class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Formats the current length and maxLength into the content_lenght_surplus string, for
        // example 12 and 200.
        activity.lengthText.setText(
                activity.getString(R.string.content_lenght_surplus, s.toString().length(),
                        String.valueOf(activity.maxLength)));
        // Only a length above maxLength warns: with maxLength 200, 201 characters show the limit
        // text, select the content layout and toast again on each further edit, while 200 clears
        // the warning.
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
