/*
 * Opens the history screen with couponList, the non-available tickets the coupon handler
 * collected, passed under the key tickets.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

class CouponHistoryClickListener implements View.OnClickListener {

    final CouponActivity activity;

    CouponHistoryClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CouponHistoryActivity.class)
                .putExtra("tickets", activity.couponList));
    }

}
