/*
 * Click handler whose only action is to call the activity's openInviteRedirect method.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ReloadClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openInviteRedirect();
    }
}
