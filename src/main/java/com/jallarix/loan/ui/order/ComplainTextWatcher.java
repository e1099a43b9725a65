/*
 * Keeps the complaint form's length counter and limit warning in step with the text. After each
 * edit it writes the current length and the maximum into the counter; when the text is longer than
 * the maximum it shows the limit text, marks the content box as selected and shows a toast, and
 * otherwise it clears both.
 */
package com.jallarix.loan.ui.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jallarix.loan.R;

class ComplainTextWatcher implements TextWatcher {
    final OrderComplainActivity activity;
    ComplainTextWatcher(OrderComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.lengthText.setText(activity.getString(R.string.content_lenght_surplus, s.toString().length(),
                String.valueOf(activity.maxLength)));
        // Only a length strictly above maxLength trips the warning: with maxLength 200, 200
        // characters pass and 201 are flagged.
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
