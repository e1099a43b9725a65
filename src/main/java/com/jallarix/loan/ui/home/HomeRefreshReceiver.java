/*
 * Calls the home fragment's refreshCity at once on any broadcast it receives, without reading the
 * intent's action or extras.
 */
package com.jallarix.loan.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeRefreshReceiver extends BroadcastReceiver {
	
	final HomeFragment owner;

	HomeRefreshReceiver(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) { 
		owner.refreshCity();
	}
	
}
