/*
 * Supplies the notification text and launch intent for incoming messages; the title, latest text
 * and small icon are returned as null or 0.
 */
package com.jallarix.loan.ui.chat;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.model.EaseNotifier.EaseNotificationInfoProvider;
import com.easemob.easeui.utils.EaseCommonUtils;

/**
 * Notification provider implementation for received messages.
 */
class ChatNotificationProvider implements EaseNotificationInfoProvider {

  final ChatHelper helper;

  ChatNotificationProvider(ChatHelper helper) {
    this.helper = helper;
  }

  @Override
  public String getTitle(EMMessage message) {
    return null;
  }

  @Override
  public int getSmallIcon(EMMessage message) {
    return 0;
  }

  @Override
  public String getDisplayedText(EMMessage message) {
    String digest = EaseCommonUtils.getMessageDigest(message, helper.appContext);
    if (message.getType() == EMMessage.Type.TXT) {
      // Bracketed tokens of two or three characters are replaced by the placeholder "[表情]"; for
      // example "ok [abc]" becomes "ok [表情]", while "[abcd]" stays as it is.
      digest = digest.replaceAll("\\[.{2,3}\\]", "[表情]");
    }
    return message.getFrom() + ": " + digest;
  }

  @Override
  public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
    return null;
  }

  @Override
  public Intent getLaunchIntent(EMMessage message) {
    // Every message opens ChatActivity, but only single chats get the sender id, chat type 1 and
    // the nickname flag; other chat types get an intent with no extras.
    Intent intent = new Intent(helper.appContext, ChatActivity.class);
    if (message.getChatType() == EMMessage.ChatType.Chat) {
      intent.putExtra("userId", message.getFrom());
      intent.putExtra("chatType", 1);
      intent.putExtra("showUserNick", true);
    }
    return intent;
  }
}
