/*
 * Fades the home title bar in with vertical scroll, but only while the bar is visible.
 */
package com.jallarix.loan.ui.home;

import android.graphics.Color;
import android.view.View;

class HeaderScrollListener implements com.handmark.pulltorefresh.library.OnScrollChangedListener {
	
	final HomeFragment owner;
	
	HeaderScrollListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (owner.titleLayout.getVisibility() == View.VISIBLE) {
			owner.titleLayout.setBackgroundColor(Color.argb((t > 204) ? 204 : t, 90, 123, 208));
			// Example: t = 100 gives background alpha 100 and text alpha 80. The background caps
			// at 204, and the text stays 0 until t passes 20.
			owner.titleView.setTextColor(Color.argb((t > 255) ? 255 : (t > 20) ? (t - 20) : 0, 255, 255, 255));
		}
	}
	
}
