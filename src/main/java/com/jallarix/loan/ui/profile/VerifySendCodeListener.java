/*
 * Send-code click on VerifyActivity: it copies the stored phone into activity.from. It then shows
 * loading and calls checkCode, or toasts a wrong-number, log-in-again message when the phone is
 * empty.
 */
package com.jallarix.loan.ui.profile;

import android.text.TextUtils;
import android.view.View;

class VerifySendCodeListener implements View.OnClickListener {

    final VerifyActivity activity;

    VerifySendCodeListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.from = activity.userModel.getPhone();
        if (!TextUtils.isEmpty(activity.from)) {
            activity.showLoading();
            activity.userModel.checkCode(activity.from);
        } else {
            activity.showToast("手机号码错误，请重新登录！");
        }
    }
}
