/*
 * Receiver that, on the order-refresh action, puts the activity's scroll view into its refreshing
 * state.
 */
package com.jallarix.loan.ui.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderRefreshReceiver extends BroadcastReceiver {
    final OrderDetailActivity activity;

    OrderRefreshReceiver(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("order_list_action_refresh_complete_order_data".equals(intent.getAction())) {
            // A refresh already in progress is left alone, so repeated broadcasts do not restart
            // it.
            if (activity.scrollView != null && !activity.scrollView.isRefreshing()) {
                activity.scrollView.setRefreshing();
            }
        }
    }
}
