/*
 * Closes the OrderEvaluateActivity confirmDialog on click and does nothing else; the dialog object
 * stays in the activity field.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class DismissPopupListener implements  View.OnClickListener  {
    final OrderEvaluateActivity activity;
    DismissPopupListener(OrderEvaluateActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
