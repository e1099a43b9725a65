/*
 * Closes the owning OrderDetailActivity whenever the attached view is clicked, by calling its
 * finish method.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    BackClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
