package com.jallarix.loan.ui.profile;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
    final ProfileFragment fragment;

    ScrollToTopRunnable(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void run() {
        // setRefreshing() is called either way; when isRefreshing() is false, the inner ScrollView
        // is first scrolled to the top.
        if (fragment.scrollView.isRefreshing()) {
            fragment.scrollView.setRefreshing();
        } else {
            ScrollView sv = fragment.scrollView.getRefreshableView();
            sv.fullScroll(ScrollView.FOCUS_UP);
            fragment.scrollView.setRefreshing();
        }
    }
}
