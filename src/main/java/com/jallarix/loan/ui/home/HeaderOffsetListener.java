/*
 * Keeps the home title bar clear of the status bar by setting its top padding to statusBarHeight
 * plus the header offset; for example, 50 and 30 give 80.
 */
package com.jallarix.loan.ui.home;

class HeaderOffsetListener implements com.handmark.pulltorefresh.library.OnHeaderScrollChangedListener {
	
	final HomeFragment owner;
	
	HeaderOffsetListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onHeaderScrollChanged(int offset) {
		owner.titleLayout.setPadding(0, owner.statusBarHeight + offset, 0, 0);
	}
	
}
