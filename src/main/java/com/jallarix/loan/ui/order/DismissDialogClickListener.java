/*
 * Dismisses the activity's shareDialog on click, so that dialog must already be assigned when the
 * click arrives.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    DismissDialogClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
