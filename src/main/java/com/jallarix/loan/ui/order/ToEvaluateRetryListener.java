/*
 * Hides the error view, shows the loading layout and reloads with the current lastId and
 * direction; the handler hides the layout again.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

class ToEvaluateRetryListener implements View.OnClickListener {
    final ToEvaluateOrderListActivity activity;
    ToEvaluateRetryListener(ToEvaluateOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorParent.setVisibility(View.GONE);

        activity.loadingLayout.show();
        activity.loadOrders();
    }
}
