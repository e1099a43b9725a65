/*
 * Drives paging of the to-evaluate list. A pull-down resets lastId to "0" with direction "right"
 * to reload from the start. A pull-up keeps lastId, the id of the last loaded order, with
 * direction "left" to fetch the next page.
 */
package com.jallarix.loan.ui.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ToEvaluateListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ToEvaluateOrderListActivity activity;
    ToEvaluateListRefreshListener(ToEvaluateOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.lastId = "0";
        activity.direction = "right";
        activity.loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.direction = "left";
        activity.loadOrders();
    }
}
