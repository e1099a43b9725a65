/*
 * Broadcast receiver that refreshes the activity's unread count when an intent with the
 * new-message action arrives; intents with any other action are ignored.
 */
package com.jallarix.loan.ui.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewMessageReceiver extends BroadcastReceiver {
    final OrderDetailActivity activity;

    NewMessageReceiver(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_receive_new_message".equals(intent.getAction())) {
            activity.refreshUnreadCount();
        }
    }
}
