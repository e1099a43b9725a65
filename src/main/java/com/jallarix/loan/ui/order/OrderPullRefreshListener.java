/*
 * Pull-to-refresh listener for the order detail scroll view; each pull reloads the order detail
 * through the activity.
 */
package com.jallarix.loan.ui.order;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final OrderDetailActivity activity;

    OrderPullRefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadOrderDetail();
    }
}
