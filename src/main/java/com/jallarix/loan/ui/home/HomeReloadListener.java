/*
 * On tap, starts the home data load again and then shows the fragment's loading overlay.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class HomeReloadListener implements View.OnClickListener {
	
	final HomeFragment owner;
	
	HomeReloadListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadHome();
		owner.loadingLayout.show();
	}
	
}
