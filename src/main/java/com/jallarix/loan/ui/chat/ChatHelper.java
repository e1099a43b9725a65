package com.jallarix.loan.ui.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

/**
 * Sets up the chat SDK and EaseUI with the app's providers and listeners, and tells the kinds of
 * customer service messages apart by their attributes: "msgtype" holds an "order", "track"
 * (product) or "choice" (robot menu) object; "weichat" with ctrlType "inviteEnquiry" is a rating
 * invitation.
 */
public class ChatHelper {

  static final String TAG = "ChatHelper";
  private static ChatHelper instance;

  EaseUI easeUI;
  Context appContext;

  public static synchronized ChatHelper getInstance() {
    if (instance == null) {
      instance = new ChatHelper();
    }
    return instance;
  }

  public void init(Context context) {
    appContext = context;
    easeUI = EaseUI.getInstance();
    easeUI.init(context);
    easeUI.setUserProfileProvider(new ChatUserInfoProvider(this));
    easeUI.setEmojiconInfoProvider(new ChatEmojiconProvider(this));
    easeUI.getNotifier().setNotificationInfoProvider(new ChatNotificationProvider(this));
    EMChatManager.getInstance().addConnectionListener(new ChatConnectionListener(this));
    EMChatManager.getInstance().registerEventListener(new ChatEventListener(this));
  }

  public EaseNotifier getNotifier() {
    return easeUI.getNotifier();
  }

  /**
   * The agent's "userNickname" and "avatar" sent in the "weichat" attribute; null when absent.
   */
  JSONObject getUserInfo(EMMessage message) {
    try {
      return message.getJSONObjectAttribute("weichat").optJSONObject("agent");
    } catch (EaseMobException e) {
      return null;
    }
  }

  private JSONObject getMsgType(EMMessage message) {
    try {
      return message.getJSONObjectAttribute("msgtype");
    } catch (EaseMobException e) {
      return null;
    }
  }

  boolean isOrderCardMessage(EMMessage message) {
    JSONObject msgType = getMsgType(message);
    return msgType != null && msgType.has("order");
  }

  boolean isProductMessage(EMMessage message) {
    JSONObject msgType = getMsgType(message);
    return msgType != null && msgType.has("track");
  }

  boolean isQuoteMessage(EMMessage message) {
    JSONObject msgType = getMsgType(message);
    return msgType != null && msgType.has("choice");
  }

  boolean isSatisfactionMessage(EMMessage message) {
    try {
      return "inviteEnquiry".equals(message.getJSONObjectAttribute("weichat").optString("ctrlType"));
    } catch (EaseMobException e) {
      return false;
    }
  }

  /**
   * Once chat is connected the unread counts can be read, so the screens with a badge refresh it.
   */
  void notifyConnected() {
    appContext.sendBroadcast(new Intent("action_receive_new_message"));
  }

  /**
   * The chat account was removed, or logged in on another device: chat is logged out and the app
   * asks the user to log in again.
   */
  void onUserRemoved() {
    EMChatManager.getInstance().logout(null);
    appContext.sendBroadcast(new Intent("broadcast_action_need_relogin"));
  }

  void onConnectionConflict() {
    EMChatManager.getInstance().logout(null);
    appContext.sendBroadcast(new Intent("broadcast_action_need_relogin"));
  }
}
