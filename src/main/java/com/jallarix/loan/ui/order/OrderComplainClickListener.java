/*
 * Opens the complaint screen for the current order on click. It passes the order id under the
 * "order_id" extra, slides the new screen in from the right, and reports a page-view event.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.util.ReportUtil;

class OrderComplainClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderComplainClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without an order id the click does nothing.
        if (!TextUtils.isEmpty(activity.orderId)) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    OrderComplainActivity.class);
            intent.putExtra("order_id", activity.orderId);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_staying);
            ReportUtil.reportPageView("click_loan_1_6");
        }
    }
}
