/*
 * A long press clears firstLoad before posting what=2 to the fragment's handler. Returning false
 * leaves the press unconsumed, so the normal click still fires on release.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 减少利率
 */
class ScrollRepeatStartListener implements View.OnLongClickListener {

    final PropertyInfoFragment owner;

    ScrollRepeatStartListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.firstLoad = false;
        owner.handler.sendEmptyMessage(2);
        return false;
    }
}
