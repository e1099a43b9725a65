/*
 * Handles results on RegisterSecondActivity for registration, code resend and a self-posted
 * countdown tick. On success (60005) it saves the login through the presenter, marks the user
 * logged in and stores the push client id. It then sends "broadcast_login", which
 * LoginStateReceiver turns into ProfileFragment.pendingRefresh, opens RegisterSuccessActivity,
 * sets RESULT_OK and finishes. Both registration outcomes are reported through ReportUtil, with
 * "1" for success and "2" for failure.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.jallarix.loan.model.profile.LoginInfo;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.ReportUtil;

class RegisterSecondHandler extends Handler {

    final RegisterSecondActivity activity;

    RegisterSecondHandler(RegisterSecondActivity registerSecondActivity) {
        activity = registerSecondActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 60005:
                activity.hideLoading();
                // obj must be a LoginInfo. It is used both for saving and for the three URL extras
                // of the success page.
                LoginInfo info = (LoginInfo) msg.obj;
                activity.presenter.saveLoginInfo(info);
                activity.presenter.setLoggedIn(true);
                activity.showToast("注册成功");
                String clientId = PushManager.getInstance().getClientid(activity.getApplicationContext());
                Logger.debug("PushReceiver", "register clientid:" + clientId);
                activity.presenter.setPushToken(clientId);

                // The broadcast goes out after the login state is saved, so receivers that read it
                // already see the user as logged in.
                activity.sendBroadcast(new Intent("broadcast_login"));

                activity.startActivity(new Intent(activity, RegisterSuccessActivity.class)
                        .putExtra("howto_url", info.howto_url)
                        .putExtra("bottom_img_url", info.bottom_img_url)
                        .putExtra("bottom_jump_url", info.bottom_jump_url));

                // RegisterFirstActivity started this screen for a result with request code 100, so
                // RESULT_OK must be set before finish() to reach it.
                activity.setResult(Activity.RESULT_OK);
                ReportUtil.reportMobileResult(activity.phone, "1", "成功");
                activity.finish();
                break;
            case 60006:
                activity.hideLoading();
                Bundle b = msg.getData();
                String errorMessage = b.getString("error_message");
                if (!TextUtils.isEmpty(errorMessage)) {
                    activity.showToast(errorMessage);
                } else {
                    activity.showToast("注册失败");
                }
                // The report passes the raw errorMessage, which can be null or empty even when the
                // default toast was shown.
                ReportUtil.reportMobileResult(activity.phone, "2", errorMessage);
                break;
            case 100:
                // The value is shown first, then decremented, and the next tick is posted only
                // while it was above 0. With countDown 3, the ticks show (3), (2), (1) one second
                // apart. The next tick sees 0, hides the text, enables resend and posts nothing
                // more.
                if (activity.countDown <= 0) {
                    activity.countDownText.setVisibility(View.GONE);
                    activity.resendCaptchaButton.setEnabled(true);
                } else {
                    activity.countDownText.setText("(" + String.valueOf(activity.countDown) + ")");
                    activity.countDown--;
                    sendEmptyMessageDelayed(100, 1000);
                }
                break;
            case 60027:
                activity.hideLoading();
                activity.showToast("发送验证码成功");
                activity.startCountDown();
                break;
            case 60028:
                activity.hideLoading();
                // The resend button is re-enabled on failure so the user can try again.
                activity.resendCaptchaButton.setEnabled(true);
                Bundle bundle = msg.getData();
                errorMessage = bundle.getString("error_message");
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
