/*
 * Handles the left button of the cancel-order confirmation dialog: it only closes the dialog, so
 * no request is sent and the order stays as it was.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class CancelDismissListener implements View.OnClickListener {

    final OrderListFragment f;
    final ConfirmDialog dialog;

    CancelDismissListener(OrderListFragment fragment, ConfirmDialog d) {
        f = fragment;
        dialog = d;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
