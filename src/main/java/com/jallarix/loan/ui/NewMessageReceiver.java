/*
 * Broadcast receiver that refreshes the H5Activity's unread count when it receives the
 * action_receive_new_message action; any other action is ignored.
 */
package com.jallarix.loan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewMessageReceiver extends BroadcastReceiver {

    final H5Activity activity;

    NewMessageReceiver(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_receive_new_message".equals(intent.getAction())) {
            activity.refreshUnreadCount();
        }
    }
}
