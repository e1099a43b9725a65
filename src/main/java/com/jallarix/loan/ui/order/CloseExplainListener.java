/*
 * Finishes OrderExplainActivity when the attached view is clicked, with no other action taken.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class CloseExplainListener implements View.OnClickListener {
    final OrderExplainActivity activity;
    CloseExplainListener(OrderExplainActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.finish();
    }
}
