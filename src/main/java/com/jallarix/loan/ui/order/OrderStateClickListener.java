/*
 * From the order detail screen, opens OrderStateActivity for the current order id with the shared
 * slide-in animation; with an empty id the click does nothing. That activity reads the id back
 * from the "order_id" extra.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;

class OrderStateClickListener implements View.OnClickListener  {
    final OrderDetailActivity activity;
    OrderStateClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderId)) {
            Intent intent = new Intent(activity.getApplicationContext(), OrderStateActivity.class);
            intent.putExtra("order_id", activity.orderId);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        }
    }
}
