/*
 * Finishes OrderEvaluateActivity when the attached view is clicked; no result is set here.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class CloseClickListener implements  View.OnClickListener  {
    final OrderEvaluateActivity activity;
    CloseClickListener(OrderEvaluateActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.finish();
    }
}
