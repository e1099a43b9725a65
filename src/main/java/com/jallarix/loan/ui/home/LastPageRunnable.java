/*
 * ProductListRefreshListener posts this with a delay when no page is left. It ends the pull-up
 * refresh and shows the last-page toast.
 */
package com.jallarix.loan.ui.home;

import com.jallarix.loan.R;

class LastPageRunnable implements Runnable {
    final ProductListRefreshListener outer;

    LastPageRunnable(ProductListRefreshListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.listView.onRefreshComplete();
        outer.activity.showToastRes(R.string.is_last_page);
    }
}
