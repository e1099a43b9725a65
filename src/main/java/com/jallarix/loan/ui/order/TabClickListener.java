/*
 * Maps a click on one of the three header tabs to its pager index and scrolls there smoothly. The
 * page change then reaches OrderFragment.onPageSelected, which moves the highlight.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.jallarix.loan.R;

class TabClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    TabClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through and have no effect.
        switch (view.getId()) {
            case R.id.order_tab_ongoing:
                fragment.pager.setCurrentItem(0, true);
                break;
            case R.id.order_tab_complete:
                fragment.pager.setCurrentItem(1, true);
                break;
            case R.id.order_tab_termination:
                fragment.pager.setCurrentItem(2, true);
                break;
        }
    }
}
