/*
 * Fades in the profile header background as the page scrolls. The alpha is twice the vertical
 * offset, capped at 204, on a fixed RGB of (90, 123, 208). For example, t=50 gives alpha 100, and
 * any t of 102 or more gives 204.
 */
package com.jallarix.loan.ui.profile;

import android.graphics.Color;

class ScrollColorListener implements com.handmark.pulltorefresh.library.OnScrollChangedListener {
    final ProfileFragment fragment;

    ScrollColorListener(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int tmpT = t * 2;
        if (tmpT > 204) {
            tmpT = 204;
        }
        fragment.userLayout.setBackgroundColor(Color.argb(tmpT, 90, 123, 208));
    }
}
