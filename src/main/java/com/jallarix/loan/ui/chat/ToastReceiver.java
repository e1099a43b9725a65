/*
 * Shows the "cmd_value" extra of each received broadcast as a short toast, using the helper's
 * application context reached through the listener rather than the context passed in.
 */
package com.jallarix.loan.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Internal broadcast receiver for event listener.
 */
class ToastReceiver extends BroadcastReceiver {

  final ChatEventListener listener;

  ToastReceiver(ChatEventListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Toast.makeText(listener.helper.appContext,
      intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
  }
}
