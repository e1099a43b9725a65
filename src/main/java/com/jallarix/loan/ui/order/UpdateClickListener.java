/*
 * Passes a click on an order's update button to the adapter's action listener as action 2, with
 * the OrderInfo tagged on the button.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.jallarix.loan.model.order.OrderInfo;

class UpdateClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    UpdateClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            OrderInfo info = (OrderInfo) v.getTag();
            if (info != null) {
                adapter.actionListener.onAction(2, info);
            }
        }
    }
}
