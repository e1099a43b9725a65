/*
 * Handles the code-sending and verification results of AddBankVerifyPhoneActivity and runs its
 * resend countdown. Code 60027 starts the countdown, 60028 re-enables the send control and toasts
 * the error, 60117 finishes with RESULT_OK and the launch intent, and 60118 toasts the failure.
 * Code 100 is a self-posted tick that lowers countdown once per second.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class VerifyPhoneHandler extends Handler {

    final AddBankVerifyPhoneActivity activity;

    VerifyPhoneHandler(AddBankVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle;
        switch (msg.what) {
            case 60027:
                //发送验证码成功
                activity.showToast("发送验证码成功");
                activity.startCountdown();
                break;

            case 60028:
                // Re-enabled so the user can request a code again after a failed send.
                activity.countdownText.setEnabled(true);
                bundle = msg.getData();
                if (!TextUtils.isEmpty(bundle.getString("error_message"))) {
                    activity.showToast(bundle.getString("error_message"));
                } else {
                    activity.showToast(bundle.getString("error_message"));
                }
                break;

            case 60117:
                activity.hideLoading();
                Intent i = activity.getIntent();
                activity.setResult(Activity.RESULT_OK, i);
                //验证手机成功
                activity.finish();
                break;

            case 60118:
                activity.hideLoading();
                Bundle bundle2 = msg.getData();
                activity.showToast(bundle2.getString("error_message"));
                break;

            case 100:
                // The decrement comes before the check, so from countdown 3 the ticks show 2s, 1s
                // and 0s, and the next tick reaches -1 and restores the send text.
                --activity.countdown;
                if (activity.countdown < 0) {
                    activity.countdownText.setText("发送验证码");
                    activity.countdownText.setEnabled(true);
                } else {
                    String text = "(" + String.valueOf(activity.countdown) + "s)重新获取";
                    activity.countdownText.setText(text);
                    //发送
                    sendEmptyMessageDelayed(100, 1000);
                }
                break;

            default:
                break;
        }
        // Handler.handleMessage is an empty hook, so calling it after the switch adds no
        // behaviour.
        super.handleMessage(msg);
    }
}
