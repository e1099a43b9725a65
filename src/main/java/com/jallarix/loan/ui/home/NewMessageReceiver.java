/*
 * Refreshes the product page's unread count when a broadcast arrives with the action
 * "action_receive_new_message". Any other action is ignored.
 */
package com.jallarix.loan.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewMessageReceiver extends BroadcastReceiver {
    final ProductDetailActivity activity;

    NewMessageReceiver(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal comes first in the equals call, so an intent with a null action simply does
        // not match.
        if ("action_receive_new_message".equals(intent.getAction())) {
            activity.refreshUnreadCount();
        }
    }
}
