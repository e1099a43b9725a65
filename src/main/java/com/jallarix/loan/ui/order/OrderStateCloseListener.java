/*
 * Closes the order state screen when clicked, without setting a result.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class OrderStateCloseListener implements View.OnClickListener {
    final OrderStateActivity activity;
    OrderStateCloseListener(OrderStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // close
        activity.finish();
    }
}
