/*
 * On click, opens the activity's invite popup; all of the popup's behaviour sits in
 * OrderDetailActivity.showInvitePopup.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class OrderDetailActionListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    OrderDetailActionListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInvitePopup();
    }
}
