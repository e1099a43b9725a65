/*
 * Reacts to the broadcasts registered in OrderListFragment.onActivityCreated. Reset and login
 * clear the list through resetList without sending a request. Each refresh action reloads the
 * first page only in the fragment whose orderState matches that action's state, so fragments for
 * other states ignore it.
 */
package com.jallarix.loan.ui.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderListReceiver extends BroadcastReceiver {

    final OrderListFragment f;

    OrderListReceiver(OrderListFragment fragment) {
        f = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("order_list_action_reset_data".equals(action) || "broadcast_login".equals(action)) {
            f.resetList();
        } else if ("order_list_action_refresh_ongoing_order_data".equals(action)) {
            if ("进行中".equals(f.orderState)) {
                // Resetting the cursor and direction before loadList makes this a first-page
                // request, so the handler replaces the rows.
                f.lastOrderId = "0";
                f.pullDirection = "right";
                f.loadList();
            }
        } else if ("order_list_action_refresh_term_order_data".equals(action)) {
            if ("已终止".equals(f.orderState)) {
                f.lastOrderId = "0";
                f.pullDirection = "right";
                f.loadList();
            }
        } else if ("order_list_action_refresh_complete_order_data".equals(action)) {
            if ("已成交".equals(f.orderState)) {
                f.lastOrderId = "0";
                f.pullDirection = "right";
                f.loadList();
            }
        }
    }
}
