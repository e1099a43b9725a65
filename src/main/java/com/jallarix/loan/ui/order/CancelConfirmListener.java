/*
 * Confirm button of the cancel-order dialog: it closes the activity's shared actionPopup, shows
 * the loading state and asks the order presenter to cancel the current order, tagging the request
 * with "OrderDetailActivity".
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class CancelConfirmListener implements View.OnClickListener {
    final CancelOrderClickListener parent;
    CancelConfirmListener(CancelOrderClickListener parent) {
        this.parent = parent;
    }
    public void onClick(View v) {
        parent.activity.actionPopup.dismiss();
        parent.activity.showLoading();
        parent.activity.orderPresenter.cancelOrder(parent.activity.orderId, "OrderDetailActivity");
    }
}
