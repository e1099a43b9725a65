package com.jallarix.loan.ui.profile;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProfileRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ProfileFragment fragment;

    ProfileRefreshListener(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // When logged out nothing is fetched, so onRefreshComplete() is called here rather than
        // from ProfileInfoHandler.
        if (fragment.userInfoManager.isLoggedIn()) {
            fragment.userInfoManager.loadUserProfile();
        } else {
            fragment.scrollView.onRefreshComplete();
        }
    }
}
