/*
 * Applies request results to VerifyActivity: captcha sending, the verification result, and the
 * loading of the page data. It also runs a captcha countdown through -100 messages that carry the
 * seconds left. Success returns RESULT_OK with the activity's own launch intent and finishes. A
 * failure to load the page data shows the error layout in a network or a generic variant.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jallarix.loan.R;

class VerifyHandler extends Handler {

  final VerifyActivity activity;

  VerifyHandler(VerifyActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch(msg.what) {
      // captcha sent
      case 60027:
        // Stores an absolute deadline 60 s from now, matching the 60 passed to startCountdown.
        activity.remainingMillis = System.currentTimeMillis() + 60000L;
        activity.startCountdown(60);
        if(!TextUtils.isEmpty(activity.from)){
          // Masks all but the first three characters and those from the eighth on, e.g.
          // 12345678901 shows as 123****8901. from must have at least 7 characters.
          activity.mobileLabel.setText("验证码已发送至 " + activity.from.substring(0, 3) + "****" + activity.from.substring(7));
          activity.mobileLabel.setVisibility(View.VISIBLE);
        }
        break;
      // captcha request failed
      case 60028:
        Bundle data = msg.getData();
        String getCaptchaErrorMessage = "获取失败，请重试！";
        if (data != null) {
          getCaptchaErrorMessage = data.getString("error_message");
        }
        activity.showToast(getCaptchaErrorMessage);
        break;
      // verification succeeded
      case 60103:
        activity.hideLoading();
        activity.showToast("实名认证成功");
        Intent result = activity.getIntent();
        // The result carries the same intent that started this activity, with whatever extras it
        // holds.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
        break;
      // verification failed
      case 60104:
        if (msg.getData() != null) {
          Bundle errData = msg.getData();
          String errorMessage = errData.getString("error_message");
          activity.showToast(errorMessage);
        } else {
          Toast.makeText(activity.context, "实名认证失败", Toast.LENGTH_SHORT).show();
        }
        break;
      // countdown tick, msg.obj holds the seconds left
      case -100:
        // The count is decremented before it is shown. From obj 3 the button shows (2), then (1),
        // and at 0 it is re-enabled; each tick posts the new count one second later.
        int count = (Integer) msg.obj;
        count--;
        if (count > 0) {
          activity.getCodeButton.setText("(" + count + ")重新获取");
          Message m = activity.handler.obtainMessage(-100);
          m.obj = count;
          activity.handler.sendMessageDelayed(m, 1000L);
        } else {
          activity.getCodeButton.setEnabled(true);
          activity.getCodeButton.setText("获取验证码");
        }
        break;
      // page data loaded
      case 60115:
        activity.refreshCodeState();
        break;
      // page data failed to load, show the error page
      case 60116:
        Bundle emptyData = msg.getData();
        // getInt returns 0 when error_code is absent, which picks the generic variant. Only -103
        // picks the network variant with its retry button.
        int errorCode = emptyData.getInt("error_code");
        activity.errorLayout.setVisibility(View.VISIBLE);
        if(errorCode == -103){
          activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
          activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
          activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
        }else{
          activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
          activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
          activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
        }
        String errorMessage = "获取失败，请重试！";
        if (emptyData != null) {
          errorMessage = emptyData.getString("error_message");
        }
        activity.showToast(errorMessage);
        break;
    }
    // Runs for every message except countdown ticks, so a pending request keeps its loading
    // views while the countdown runs.
    if (msg.what != -100) {
      activity.hideLoading();
      activity.loadingLayout.hide();
    }
  }

}
