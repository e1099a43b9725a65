/*
 * Handles the result of sending a verification code from RegisterFirstActivity. On 60023 it hides
 * loading, toasts, and opens RegisterSecondActivity with the typed phone and an invite code, then
 * slides the new screen in from the right. On 60024 it hides loading and toasts the server's
 * error_message, or a default text when that is empty. Every message, handled or not, is also
 * passed to super.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.CheckMobileResult;

class RegisterFirstHandler extends Handler {
    final RegisterFirstActivity activity;

    RegisterFirstHandler(RegisterFirstActivity registerFirstActivity) {
        activity = registerFirstActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 60023:
                activity.hideLoading();
                activity.showToast("发送验证码成功");

                // invit_code defaults to "", so the extra is always present. It is replaced only
                // when obj is a CheckMobileResult with a non-empty inviter_code. A non-null obj of
                // another type would fail the cast.
                String invitCode = "";
                if (msg.obj != null) {
                    CheckMobileResult data = (CheckMobileResult) msg.obj;
                    if (!TextUtils.isEmpty(data.inviter_code)) {
                        invitCode = data.inviter_code;
                    }
                }

                // The phone is read from phoneInput at this moment, not from the request that was
                // sent. Request code 100 is what RegisterSecondHandler answers with RESULT_OK
                // after a successful registration.
                activity.startActivityForResult(new Intent(activity, RegisterSecondActivity.class)
                        .putExtra("phone", activity.phoneInput.getText().toString())
                        .putExtra("invit_code", invitCode), 100);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            case 60024:
                activity.hideLoading();
                Bundle bundle = msg.getData();
                String errorMessage = bundle.getString("error_message");
                if (!TextUtils.isEmpty(errorMessage)) {
                    activity.showToast(errorMessage);
                } else {
                    activity.showToast("发送验证码失败");
                }
                break;
        }
        super.handleMessage(msg);
    }
}
