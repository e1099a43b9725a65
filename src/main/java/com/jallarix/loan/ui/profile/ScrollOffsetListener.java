/*
 * Follows the pull-to-refresh header offset. The user header's top padding becomes
 * statusBarPadding plus offset, with a fixed bottom padding of 15. Once the offset passes 100 in
 * either direction, the header is hidden. At 100 or less it is shown again only when logged in;
 * when logged out, its visibility is left unchanged.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class ScrollOffsetListener implements com.handmark.pulltorefresh.library.OnHeaderScrollChangedListener {
    final ProfileFragment fragment;

    ScrollOffsetListener(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onHeaderScrollChanged(int offset) {
        fragment.userLayout.setPadding(0, fragment.statusBarPadding + offset, 0, 15);
        if (Math.abs(offset) > 100) {
            fragment.userLayout.setVisibility(View.INVISIBLE);
        } else if (fragment.userInfoManager.isLoggedIn()) {
            fragment.userLayout.setVisibility(View.VISIBLE);
        }
    }
}
