package com.jallarix.loan.ui.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

class OrderListRefreshListener implements m<ListView> {

    final OrderListFragment f;

    OrderListRefreshListener(OrderListFragment fragment) {
        f = fragment;
    }


    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Pull from the top restarts at page one.
        f.lastOrderId = "0";
        f.pullDirection = "right";
        f.loadList();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // lastOrderId is kept, so the next page follows the last order shown.
        f.pullDirection = "left";
        f.loadList();
    }
}
