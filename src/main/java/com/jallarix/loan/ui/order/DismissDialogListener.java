/*
 * Left button of the cancel-order dialog: it only closes the activity's shared actionPopup,
 * leaving the order untouched and the dialog ready to be shown again.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final CancelOrderClickListener parent;
    DismissDialogListener(CancelOrderClickListener parent) {
        this.parent = parent;
    }
    public void onClick(View v) {
        parent.activity.actionPopup.dismiss();
    }
}
