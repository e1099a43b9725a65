/*
 * Opens OrderEvaluateActivity for the order shown on the detail screen. It copies six fields of
 * the order detail into a new OrderInfo, adds the last entry of the order_state array as the
 * current state, and passes that object as the "order" extra. With an empty order id nothing
 * happens.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderInfo;

class EvaluateClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    EvaluateClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderId)) {
            Intent intent = new Intent(activity.getApplicationContext(), OrderEvaluateActivity.class);
            OrderInfo order = new OrderInfo();
            order.loan_periods = activity.orderDetail.loan_periods;
            order.commission = activity.orderDetail.commission;
            order.pre_order_id = activity.orderDetail.pre_order_id;
            order.order_id = activity.orderDetail.order_id;
            order.loan_amount = activity.orderDetail.loan_amount;
            order.loan_name = activity.orderDetail.loan_name;
            // The last element is taken as the current state, so states [a, b, c] give c; a null
            // or empty array leaves order_state unset on the new OrderInfo.
            if (activity.orderDetail.order_state != null && activity.orderDetail.order_state.length > 0) {
                order.order_state = activity.orderDetail.order_state[activity.orderDetail.order_state.length - 1];
            }
            intent.putExtra("order", order);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        }
    }
}
