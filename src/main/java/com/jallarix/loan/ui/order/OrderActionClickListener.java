/*
 * Click handler that forwards every click to the activity's openAddtionUrl method, adding no logic
 * of its own.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class OrderActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddtionUrl();
    }
}
