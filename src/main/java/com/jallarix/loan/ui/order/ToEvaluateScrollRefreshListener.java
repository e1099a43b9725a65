/*
 * Refreshes from the first page when a pull-to-refresh scroll view is pulled, setting lastId to
 * "0" and direction to "right" just as a pull-down on the list does.
 */
package com.jallarix.loan.ui.order;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ToEvaluateScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ToEvaluateOrderListActivity activity;
    ToEvaluateScrollRefreshListener(ToEvaluateOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.lastId = "0";
        activity.direction = "right";
        activity.loadOrders();
    }
}
