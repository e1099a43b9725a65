package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;

/**
 * Opens the order state page for the current order.
 */
class OrderStateClickListener2 implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderStateClickListener2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no order id yet, the tap does nothing.
        if (!TextUtils.isEmpty(activity.orderId)) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    OrderStateActivity.class);
            intent.putExtra("order_id", activity.orderId);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_staying);
        }
    }
}
