/*
 * Passes a click on an order's evaluate button to the adapter's action listener as action 4 with
 * the tagged OrderInfo. Nothing happens if there is no listener or no tag.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.jallarix.loan.model.order.OrderInfo;

class OrderListEvaluateClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    OrderListEvaluateClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            OrderInfo info = (OrderInfo) v.getTag();
            if (info != null) {
                adapter.actionListener.onAction(4, info);
            }
        }
    }
}
