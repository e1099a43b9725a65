/*
 * Asks for confirmation before an order is cancelled. The ConfirmDialog is built once and kept in
 * the activity's actionPopup field, so later clicks only show it again. Its left button goes to
 * DismissDialogListener and its right to CancelConfirmListener, and both reach that same field
 * through this listener.
 */
package com.jallarix.loan.ui.order;

import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class CancelOrderClickListener implements View.OnClickListener  {
    final OrderDetailActivity activity;
    CancelOrderClickListener(OrderDetailActivity activity ) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.orderId)) {
            // Built lazily on the first click; with an empty order id nothing is built or shown.
            if (null == activity.actionPopup) {
                activity.actionPopup = new ConfirmDialog(activity);
                activity.actionPopup.setTitle("取消订单");
                activity.actionPopup.setMessage("确定取消订单吗？");
                activity.actionPopup.setLeftButton("取消", new DismissDialogListener(this));
                activity.actionPopup.setRightButton("确定", new CancelConfirmListener(this));
            }
            activity.actionPopup.show();
        }
    }
}
