/*
 * Handles the two-step trade password change. Message 60033 means the current password was
 * accepted and moves the screen to step 1. Message 60034 means it was rejected; the handler shows
 * an error and clears the input. Message 60017 reports success and closes the screen. Message
 * 60018 shows the failure text.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ChangeTradePasswordHandler extends Handler {
	final ChangeTradePasswordActivity activity;
	
	ChangeTradePasswordHandler(ChangeTradePasswordActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 60017:
			activity.hideLoading();
			activity.showToast("交易密码修改成功");
			activity.finish();
			break;

		case 60018:
			activity.hideLoading();
			String msg1 = msg.getData().getString("error_message");
			if (!TextUtils.isEmpty(msg1)) {
				activity.showToast(msg1);
			}else {
				activity.showToast("交易密码修改失败");
			}
			break;
			
		case 60033:
			activity.hideLoading();
			activity.showStep(1);
			break;
			
		case 60034:
			activity.hideLoading();
			String msg2 = msg.getData().getString("error_message");
			if (!TextUtils.isEmpty(msg2)) {
				activity.showToast(msg2);
			}else {
				activity.showToast("交易密码错误,请重新输入");
			}
			// The password grid is emptied so the user can retype the current password at once.
			activity.passwordView.clearPassword();
			break;
		}
		super.handleMessage(msg);
	}
}
