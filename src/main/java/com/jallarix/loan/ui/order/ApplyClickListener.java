/*
 * Handles the apply button on the order detail screen. With a non-empty order id it opens
 * ProductApplyActivity with the order and product ids. When the order detail carries
 * deal_type_tips, it first shows a one-button ConfirmDialog, and ApplyConfirmListener does the
 * launch once the user acknowledges it.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;

class ApplyClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ApplyClickListener(OrderDetailActivity paramOrderDetailActivity) {
        this.activity = paramOrderDetailActivity;
    }

    public void onClick(View v) {
        // An empty order id skips both the dialog and the launch, but the click is still reported
        // below.
        if (!TextUtils.isEmpty(activity.orderId)) {
            if (!TextUtils.isEmpty(activity.orderDetail.deal_type_tips)) {
                ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setTitle("提示");
                dialog.setMessage(activity.orderDetail.deal_type_tips);
                dialog.setCenterButton("我知道了", new ApplyConfirmListener(this, dialog));
                dialog.show();
            } else {
                // The direct path, taken only when there are no tips to show.
                Intent intent = new Intent(activity.getApplicationContext(), ProductApplyActivity.class);
                intent.putExtra("order_id", this.activity.orderId);
                intent.putExtra("productId", this.activity.productId);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
        }
        // Reported on every click, whether or not anything was opened.
        ReportUtil.reportPageView("click_loan_1_7");
    }
}
