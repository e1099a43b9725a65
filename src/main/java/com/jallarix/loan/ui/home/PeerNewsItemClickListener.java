/*
 * Passes a row tap to the adapter's click callback with type "2", and does nothing when no
 * callback is set.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class PeerNewsItemClickListener implements View.OnClickListener {
	
	final PeerNewsAdapter owner;
	
	PeerNewsItemClickListener(PeerNewsAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.clickCallback != null) {
			owner.clickCallback.onItemClick(v, "2");
		}

	}
	
}
