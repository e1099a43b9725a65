/*
 * Turns the results of the password-retrieval requests into changes on
 * RetrievePasswordVerifyIdCardActivity: captcha sent or failed, ID card verified or rejected, and
 * the captcha countdown that ticks once a second. A verified ID card moves on to
 * RetrievePasswordFinishActivity, carrying the phone, captcha and ID number held on the activity.
 * Each failure case shows the server's error_message from the message bundle, or a fixed text when
 * that is empty or missing.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;

class RetrievePasswordVerifyHandler extends Handler {

  final RetrievePasswordVerifyIdCardActivity activity;

  RetrievePasswordVerifyHandler(RetrievePasswordVerifyIdCardActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch(msg.what) {
      // captcha sent
      case 60027:
        activity.hideLoading();
        activity.showToast("发送验证码成功");
        // The send button stays disabled until the countdown below runs out.
        activity.sendCaptchaButton.setEnabled(false);
        activity.startCountDown();
        break;
      // captcha request failed
      case 60028:
        activity.hideLoading();
        // Re-enabled so that the user can ask for a captcha again after a failure.
        activity.sendCaptchaButton.setEnabled(true);
        Bundle data = msg.getData();
        String errorMessage = data.getString("error_message");
        if (!TextUtils.isEmpty(errorMessage)) {
          activity.showToast(errorMessage);
        } else {
          activity.showToast("发送验证码失败");
        }
        break;
      // id card verified
      case 60031:
        activity.hideLoading();
        Intent intent = new Intent(activity, RetrievePasswordFinishActivity.class);
        intent.putExtra("phone", activity.phone)
          .putExtra("captcha", activity.captcha)
          .putExtra("id_card", activity.idCard);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        break;
      // id card verification failed
      case 60032:
        activity.hideLoading();
        Bundle verifyData = msg.getData();
        String error_message = verifyData.getString("error_message");
        if (!TextUtils.isEmpty(error_message)) {
          activity.showToast(error_message);
        } else {
          activity.showToast("认证失败");
        }
        break;
      // countdown tick
      case 100:
        // The count is shown before it is decremented, so a start of 2 shows (2), (1) and (0). The
        // text is hidden once the count reaches -1, and until then each tick posts itself again
        // one second later.
        activity.countDownText.setText("(" + String.valueOf(activity.countDownSeconds) + ")");
        activity.countDownSeconds--;
        if (activity.countDownSeconds < 0) {
          activity.countDownText.setVisibility(View.GONE);
          activity.sendCaptchaButton.setEnabled(true);
        } else {
          sendEmptyMessageDelayed(100, 1000);
        }
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }

}
