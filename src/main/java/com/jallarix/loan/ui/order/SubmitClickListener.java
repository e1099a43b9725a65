/*
 * Each click on the attached view calls loadOrderById on OrderEvaluateActivity and does nothing
 * else.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class SubmitClickListener implements  View.OnClickListener  {
    final OrderEvaluateActivity activity;
    SubmitClickListener(OrderEvaluateActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.loadOrderById();
    }
}
