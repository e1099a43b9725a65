package com.jallarix.loan.ui.profile;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProfileRefreshListener implements com.handmark.pulltorefresh.library.l<ScrollView> {
    final ProfileFragment fragment;

    ProfileRefreshListener(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void a(PullToRefreshBase<ScrollView> refreshView) {
        // When logged out nothing is fetched, so j() is called here rather than from
        // ProfileInfoHandler.
        if (fragment.userInfoManager.isLoggedIn2()) {
            fragment.userInfoManager.loadUserProfile();
        } else {
            fragment.scrollView.j();
        }
    }
}
