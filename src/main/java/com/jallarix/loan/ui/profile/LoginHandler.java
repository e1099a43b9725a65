/*
 * Runs on the login screen's looper and handles the results of the login call and of the profile
 * load that follows it. A good login saves the session and then either opens the supplement screen
 * or starts the profile load. A loaded profile marks the user logged in, stores the push client
 * id, broadcasts broadcast_login and closes the screen. Either failure hides the loading view and
 * toasts the server message or a fixed fallback.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.LoginInfo;
import com.jallarix.loan.util.ReportUtil;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 60003:
			LoginInfo loginInfo = (LoginInfo) msg.obj;

			activity.requester.saveLoginInfo(loginInfo);
			// A need_fill of 1 opens SupplementActivity instead of loading the profile, passing
			// the typed mobile number and request code 101.
			if (loginInfo.need_fill == 1) {
				activity.hideLoading();
				Intent intent = new Intent(activity, SupplementActivity.class);
				intent.putExtra("mobile", activity.usernameInput.getText().toString());
				activity.startActivityForResult(intent, 101);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
			} else {
				activity.requester.loadUserProfile();
			}
			
			// Runs in both branches after saveLoginInfo, so the report session takes the user id
			// of the login just saved.
			ReportUtil.setSessionId(activity.requester.getUserId());

			break;
		case 60004:
			activity.hideLoading();
			Bundle errorMsg = msg.getData();
			String errorMessage = errorMsg.getString("error_message");
			if(!TextUtils.isEmpty(errorMessage)){
				activity.showToast(errorMessage);
			}else{
				activity.showToast("登录失败");
			}
			break;

		case 60115:
			activity.hideLoading();
			activity.requester.setLoggedIn(true);

			String clientid = PushManager.getInstance().getClientid(activity.getApplicationContext()); 
			Log.d("PushReceiver", "login clientid:" + clientid);
			activity.requester.setPushToken(clientid);
			
			activity.showToast("登录成功");
			Intent intent = new Intent("broadcast_login");
			activity.sendBroadcast(intent);
			activity.finish();
			break;

		case 60116:
			activity.hideLoading();
			// Unlike a login failure, a failed profile load also clears the session saved by the
			// login step.
			activity.requester.clearSession();
			Bundle data = msg.getData();
			String errMessage = data.getString("error_message");
			if(!TextUtils.isEmpty(errMessage)){
				activity.showToast(errMessage);
			}else{
				activity.showToast("登录失败");
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
