/*
 * A long press clears firstLoad and then posts what=1 to the fragment's handler. Returning false
 * leaves the press unconsumed, so the normal click still fires on release.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 增加利率
 */
class ScrollRepeatLongClickListener implements View.OnLongClickListener {

    final PropertyInfoFragment owner;

    ScrollRepeatLongClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.firstLoad = false;
        owner.handler.sendEmptyMessage(1);
        return false;
    }
}
