/*
 * Pull-to-refresh on the error page reloads the list from its first page, resetting the paging
 * cursor and direction the same way a pull-down on the list does.
 */
package com.jallarix.loan.ui.order;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ErrorRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final OrderListFragment f;

    ErrorRefreshListener(OrderListFragment fragment) {
        f = fragment;
    }
    

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        f.lastOrderId = "0";
        f.pullDirection = "right";
        f.loadList();
    }
}
