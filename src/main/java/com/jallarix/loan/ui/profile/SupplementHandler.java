/*
 * Handles the result of the supplement request for SupplementActivity. Success returns RESULT_OK
 * and closes the page. Failure keeps the page open and shows the server's error_message or a fixed
 * retry text.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SupplementHandler extends Handler {

  final SupplementActivity activity;

  SupplementHandler(SupplementActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch(msg.what) {
      // supplement submitted
      case 60035:
        activity.hideLoading();
        // The result is set before finish so that the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        break;
      // supplement request failed
      case 60036:
        activity.hideLoading();
        Bundle data = msg.getData();
        String errorMessage = data.getString("error_message");
        if (!TextUtils.isEmpty(errorMessage)) {
          activity.showToast(errorMessage);
        } else {
          activity.showToast("请求失败，请稍后重试！");
        }
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }

}
