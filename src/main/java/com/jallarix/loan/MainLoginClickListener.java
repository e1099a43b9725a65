/*
 * Switches to tab 1 for a logged-in user; otherwise opens the login screen from the bottom.
 */
package com.jallarix.loan;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.ui.profile.LoginActivity;

class MainLoginClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userSession.isLoggedIn()) {
			activity.tabHost.setCurrentTab(1);
		} else {
			// needRefresh is set before leaving for login, and the broadcast after it asks
			// "order_list_action_reset_data" receivers to reset.
			activity.needRefresh = true;
			Intent i = new Intent(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(i);
			activity.overridePendingTransition(R.anim.in_from_bottom,
					R.anim.out_staying);
			Intent intent = new Intent("order_list_action_reset_data");
			activity.sendBroadcast(intent);
		}
	}
}
