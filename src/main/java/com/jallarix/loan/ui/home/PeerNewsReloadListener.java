/*
 * On tap, calls the list activity's loadNews and changes no other state.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class PeerNewsReloadListener implements View.OnClickListener {
	
	final PeerNewsListActivity owner;
	
	PeerNewsReloadListener(PeerNewsListActivity owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadNews();
	}
	
}
