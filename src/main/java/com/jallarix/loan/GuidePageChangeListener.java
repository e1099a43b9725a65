/*
 * Reacts to guide pager events: when a scroll settles on a new page it animates that page and
 * resets the previous one, and it hides the page indicator on the last page.
 */
package com.jallarix.loan;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;
	/**
	 * Page animated last; -1 before the first settle, so the first reset call receives -1.
	 */
	private int lastPosition;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
		lastPosition = -1;
	}

	@Override
	@TargetApi(11)
	public void onPageScrollStateChanged(int arg0) {
		// State 0 is ViewPager's idle state, so the work runs once per settled scroll rather than
		// per frame.
		if (arg0 == 0) {
			int position = activity.pager.getCurrentItem();
			if (lastPosition != position) {
				// 动画
				activity.onPageScrolled(position, 1.15f, 5000);
				activity.onPageScrolled(lastPosition, 1f, 10);
				lastPosition = position;
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// With 3 pages the indicator hides only at index 2.
		if (arg0 == activity.pageViews.size() - 1) {
			activity.indicator.setVisibility(View.INVISIBLE);
		} else {
			activity.indicator.setVisibility(View.VISIBLE);
		}
	}
}
