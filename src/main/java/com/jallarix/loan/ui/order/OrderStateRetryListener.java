/*
 * Hides the error page, then calls loadData to request the order progress again.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class OrderStateRetryListener implements View.OnClickListener {
    final OrderStateActivity activity;
    OrderStateRetryListener(OrderStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadData();
    }
}
