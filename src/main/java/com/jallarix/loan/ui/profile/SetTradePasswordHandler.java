/*
 * Handles the trade-password request for SetTradePasswordActivity. On success it sets
 * hasTradePassword to 1 on the presenter's user info and closes the page. On failure it shows the
 * server error or a fixed fallback text.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SetTradePasswordHandler extends Handler {

  final SetTradePasswordActivity activity;

  SetTradePasswordHandler(SetTradePasswordActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch(msg.what) {
      // trade password set
      case 60025:
        activity.hideLoading();
        activity.showToast("交易密码设置成功");
        // Later reads of this same user info object see that a trade password now exists.
        activity.presenter.getUserInfo().account_info.hasTradePassword = 1;
        // RESULT_OK is set only when pageTitle equals the simple class name of WithDrawActivity,
        // and pageTitle must not be null here.
        if (activity.pageTitle.equals(WithDrawActivity.class.getSimpleName())) {
          activity.setResult(Activity.RESULT_OK, null);
        }
        activity.finish();
        break;
      // setting the trade password failed
      case 60026:
        activity.hideLoading();
        Bundle data = msg.getData();
        String errorMessage = data.getString("error_message");
        if (!TextUtils.isEmpty(errorMessage)) {
          activity.showToast(errorMessage);
        } else {
          activity.showToast("交易密码设置失败");
        }
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }

}
