/*
 * On click, hides the activity's loadingLayout and then asks the activity to load the order detail
 * again.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class HideBannerClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    HideBannerClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadOrderDetail();
    }
}
