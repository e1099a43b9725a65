/*
 * Reloads the home fragment's data when its scroll view is pulled down, without showing the
 * loading overlay that the reload button shows.
 */
package com.jallarix.loan.ui.home;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final HomeFragment owner;
	
	PullDownRefreshListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		owner.loadHome();
	}
	
}
