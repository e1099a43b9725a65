/*
 * Passes an image tap to the adapter's click callback with type "1", and does nothing when no
 * callback is set.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class PeerNewsImageClickListener implements View.OnClickListener {
	
	final PeerNewsAdapter owner;
	
	PeerNewsImageClickListener(PeerNewsAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.clickCallback != null) {
			owner.clickCallback.onItemClick(v, "1");
		}
	}
	
}
