/*
 * Handles results on RetrievePasswordFinishActivity for the password reset, the code resend and a
 * self-posted countdown tick. On 60007 it toasts and starts MainActivity with startIdx 2,
 * startActivity 1 and the returned username as phone; this activity is not finished here. On 60008
 * it toasts the error. On 60027 it disables the send button and starts the countdown, and on 60028
 * it re-enables the button and toasts.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.MainActivity;
import com.jallarix.loan.model.profile.RetrievePasswordResponse;

class RetrievePasswordFinishHandler extends Handler {
    final RetrievePasswordFinishActivity activity;

    RetrievePasswordFinishHandler(RetrievePasswordFinishActivity retrievePasswordFinishActivity) {
        activity = retrievePasswordFinishActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 60007:
                activity.hideLoading();
                activity.showToast("找回成功");
                // obj must be a non-null RetrievePasswordResponse, or reading username throws.
                RetrievePasswordResponse response = (RetrievePasswordResponse) msg.obj;
                final String username = response.username;
                activity.startActivity(new Intent(activity, MainActivity.class)
                        .putExtra("startIdx", 2)
                        .putExtra("startActivity", 1)
                        .putExtra("phone", username));
                break;
            case 60008:
                activity.hideLoading();
                Bundle b = msg.getData();
                String errorMessage = b.getString("error_message");
                if (!TextUtils.isEmpty(errorMessage)) {
                    activity.showToast(errorMessage);
                } else {
                    activity.showToast("修改失败");
                }
                break;
            case 100:
                // The value is shown, then decremented, then checked. With countDownSeconds 2, the
                // ticks show (2), (1), (0). The tick that shows (0) drops the value to -1, hides
                // the text and enables the button. So "(0)" stays on screen for one second, and
                // the field ends at -1.
                activity.countDownText.setText("(" + String.valueOf(activity.countDownSeconds) + ")");
                activity.countDownSeconds--;
                if (activity.countDownSeconds < 0) {
                    activity.countDownText.setVisibility(View.GONE);
                    activity.sendCaptchaButton.setEnabled(true);
                } else {
                    sendEmptyMessageDelayed(100, 1000);
                }
                break;
            case 60027:
                activity.hideLoading();
                activity.showToast("发送验证码成功");
                // The button stays disabled until the countdown ends. A failed send (60028)
                // re-enables it at once.
                activity.sendCaptchaButton.setEnabled(false);
                activity.startCountDown();
                break;
            case 60028:
                activity.hideLoading();
                activity.sendCaptchaButton.setEnabled(true);
                b = msg.getData();
                errorMessage = b.getString("error_message");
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
