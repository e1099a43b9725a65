/*
 * Sets the home fragment's cityChanged flag on any broadcast it receives, without reading the
 * intent, and leaves any reaction to the code that reads that flag.
 */
package com.jallarix.loan.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeFlagReceiver extends BroadcastReceiver {
	
	final HomeFragment owner;

	HomeFlagReceiver(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) { 
		owner.cityChanged = true;
	}
	
}
