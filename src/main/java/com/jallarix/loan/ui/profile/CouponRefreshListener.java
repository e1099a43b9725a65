/*
 * Reloads the tickets on a pull-to-refresh; the coupon handler later ends the refresh animation,
 * whether the load succeeds or fails.
 */
package com.jallarix.loan.ui.profile;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CouponActivity activity;

    CouponRefreshListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadCoupons();
    }

}
