/*
 * Starts a fresh ticket load when the view it is set on is tapped, using the same call as
 * pull-to-refresh.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class CouponRetryClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponRetryClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCoupons();
    }

}
