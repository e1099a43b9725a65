/*
 * Handles the result messages for changing the login password on the main thread. A success
 * reports the change, opens MainActivity with startIdx 2, drops the session and cache, and closes
 * the screen. A failure shows the server's error text or a generic message.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.MainActivity;

class ChangeLoginPasswordHandler extends Handler {
	final ChangeLoginPasswordActivity activity;
	
	ChangeLoginPasswordHandler(ChangeLoginPasswordActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 60013:
			activity.hideLoading();
			activity.showToast("密码修改成功，请重新登录");
			activity.startActivity(new Intent(activity, MainActivity.class).putExtra("startIdx", 2));
            // The session and cached data are cleared after the change, to match the toast asking
            // the user to log in again.
            activity.api.clearSession();
            activity.api.clearCache();
			activity.finish();
			break;

		case 60014:
			activity.hideLoading();
			// Error text stored under error_message takes precedence over the generic fallback.
			String msgReturn = msg.getData().getString("error_message");
			if (!TextUtils.isEmpty(msgReturn)) {
				activity.showToast(msgReturn);
			}else {
				activity.showToast("修改失败");
			}
			break;
		}
		super.handleMessage(msg);
	}
}
