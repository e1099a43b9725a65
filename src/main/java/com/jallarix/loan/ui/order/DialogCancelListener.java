/*
 * Cancellation listener tied to OrderDetailActivity; its onCancel body is empty, so a cancelled
 * dialog causes no extra work here.
 */
package com.jallarix.loan.ui.order;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final OrderDetailActivity activity;

    DialogCancelListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
