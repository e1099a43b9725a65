/*
 * On "broadcast_action_need_relogin" it clears the cached data and session, opens the login screen
 * and shows an expiry toast.
 */
package com.jallarix.loan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallarix.loan.ui.profile.LoginActivity;

class MainReloginReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainReloginReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("broadcast_action_need_relogin")) {

			activity.userSession.clearCache();
			activity.userSession.clearSession();

			// Started from the application context, which has no task of its own, so
			// FLAG_ACTIVITY_NEW_TASK is required.
			YztApplication
					.getInstance()
					.startActivity(
							new Intent(YztApplication.getInstance(),
									LoginActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

			activity.showToast("登录过期，请重新登录");
		}
	}
}
