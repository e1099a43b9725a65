/*
 * Dispatches IM backend events. New and offline messages raise a notification only when EaseUI
 * reports no foreground activity. A command message becomes a toast by broadcasting to a receiver
 * that is registered on first use. Delivery and read acks set a flag on the message. The event
 * data is cast to a message only when it is one, so the branches that use message depend on the
 * event carrying an EMMessage.
 */
package com.jallarix.loan.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.jallarix.loan.R;

import java.util.List;

/**
 * Global listener for receiving events from IM backend.
 */
class ChatEventListener implements EMEventListener {

  final ChatHelper helper;
  /**
   * Stays null until the first command message arrives, then holds the one receiver that is reused
   * for every later command.
   */
  private BroadcastReceiver toastReceiver;

  ChatEventListener(ChatHelper helper) {
    this.helper = helper;
    toastReceiver = null;
  }

  @Override
  public void onEvent(EMNotifierEvent event) {
    EMMessage message = null;
    // Offline-message events carry a list instead, so message stays null for them and that branch
    // reads the data directly.
    if (event.getData() instanceof EMMessage) {
      message = (EMMessage) event.getData();
      EMLog.d(ChatHelper.TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
    }

    switch (event.getEvent()) {

      case EventNewMessage:
        if (!helper.easeUI.hasForegroundActivies()) {
          helper.getNotifier().onNewMsg(message);
          helper.appContext.sendBroadcast(new Intent("action_receive_new_message"));
        }
        break;

      case EventOfflineMessage:
        if (!helper.easeUI.hasForegroundActivies()) {
          EMLog.d(ChatHelper.TAG, "received offline messages");
          List<EMMessage> messages = (List<EMMessage>) event.getData();
          helper.getNotifier().onNewMesg(messages);
        }
        break;

      case EventNewCMDMessage: {
        EMLog.d(ChatHelper.TAG, "收到透传消息");
        // Get action.
        final String action = ((CmdMessageBody) message.getBody()).action;
        EMLog.d(ChatHelper.TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
        final String CMD_TOAST_BROADCAST = "easemob.demo.cmd.toast";
        String toastMessage = helper.appContext.getString(R.string.receive_the_passthrough) + action;

        IntentFilter cmdFilter = new IntentFilter(CMD_TOAST_BROADCAST);
        // Registering only while the field is null keeps a single receiver, so each command
        // broadcast shows one toast rather than one for every earlier command.
        if (toastReceiver == null) {
          toastReceiver = new ToastReceiver(this);
          helper.appContext.registerReceiver(toastReceiver, cmdFilter);
        }

        Intent broadcastIntent = new Intent(CMD_TOAST_BROADCAST);
        broadcastIntent.putExtra("cmd_value", toastMessage);
        helper.appContext.sendBroadcast(broadcastIntent, null);
        break;
      }

      case EventDeliveryAck:
        message.setDelivered(true);
        break;

      case EventReadAck:
        message.setAcked(true);
        break;

      default:
        break;
    }
  }
}
