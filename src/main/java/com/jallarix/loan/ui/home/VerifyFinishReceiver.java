/*
 * When an action.verify.finish broadcast arrives, clears the shared verify state and redraws the
 * home verify tip.
 */
package com.jallarix.loan.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VerifyFinishReceiver extends BroadcastReceiver {
	
	final HomeFragment owner;

	VerifyFinishReceiver(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) { 
		String action = intent.getAction();
		// Other actions, or a fragment whose tip layout is not yet built, leave the static
		// verifyInfo untouched.
		if ("action.verify.finish".equals(action) && owner.verifyTipLayout != null) {
			HomeFragment.verifyInfo = null;
			owner.refreshVerifyTip();
		}
	}
	
}
