/*
 * Drives paging of the product list from pull gestures. A pull-down restarts at page 1. A pull-up
 * asks for activity.page, which ProductListHandler moves forward after each result.
 */
package com.jallarix.loan.ui.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.presenter.requestProducts(activity.productType, activity.page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pendingPosition of zero or below, meaning unknown or unparsed, always allows a
        // request. For example, with a total of 45, 40 loaded items request the next page, while
        // 45 loaded items post the last-page runnable.
        boolean hasNextPage = activity.pendingPosition <= 0 || activity.products.size() < activity.pendingPosition;
        if (hasNextPage) {
            activity.presenter.requestProducts(activity.productType, activity.page);
        } else {
            // Instead of making a request, the refresh is ended 500 ms later with the last-page
            // toast.
            activity.handler.postDelayed(new LastPageRunnable(this), 500);
        }
    }
}
