/*
 * Passes a click on an order's cancel button to the adapter's action listener as action 1, with
 * the OrderInfo the adapter tagged on the button.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.jallarix.loan.model.order.OrderInfo;

class CancelClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    CancelClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            OrderInfo info = (OrderInfo) v.getTag();
            if (info != null) {
                adapter.actionListener.onAction(1, info);
            }
        }
    }
}
