/*
 * Maps the list's pulls to paging. Pulling down restarts from the first page. Pulling up asks for
 * the orders after lastOrderId, which still holds the last loaded row's id.
 */
package com.jallarix.loan.ui.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final OrderListFragment f;

    OrderListRefreshListener(OrderListFragment fragment) {
        f = fragment;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        f.lastOrderId = "0";
        f.pullDirection = "right";
        f.loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        f.pullDirection = "left";
        f.loadList();
    }
}
