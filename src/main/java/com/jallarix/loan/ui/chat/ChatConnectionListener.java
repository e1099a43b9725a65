package com.jallarix.loan.ui.chat;

import com.easemob.EMConnectionListener;

/**
 * Global connection state listener for the chat module.
 */
class ChatConnectionListener implements EMConnectionListener {

  final ChatHelper helper;

  ChatConnectionListener(ChatHelper helper) {
    this.helper = helper;
  }

  /**
   * Notifies through the singleton rather than the held helper.
   */
  @Override
  public void onConnected() {
    ChatHelper.getInstance().notifyConnected();
  }

  /**
   * Only these two codes are handled. Any other disconnect error is ignored here.
   */
  @Override
  public void onDisconnected(int error) {
    // -1023: user removed, -1014: logged in on another device.
    if (error == -1023) {
      helper.onUserRemoved();
    } else if (error == -1014) {
      helper.onConnectionConflict();
    }
  }
}
