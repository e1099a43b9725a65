/*
 * Feeds a ViewPager from a fixed list of fragments. The page count is the list size and each
 * position returns the fragment at that index, so the order of the list is the order of the pages.
 */
package com.jallarix.loan.ui.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {
	List<Fragment> fragments;

	public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
