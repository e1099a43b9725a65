/*
 * Resolves an emoji identity code to its icon by scanning the one group that EmojiconManager
 * returns, and supplies no text-to-emoji mapping.
 */
package com.jallarix.loan.ui.chat;

import com.easemob.easeui.controller.EaseUI.EaseEmojiconInfoProvider;
import com.easemob.easeui.domain.EaseEmojicon;

import java.util.Map;

/**
 * Implementation of the emoji icon provider.
 */
class ChatEmojiconProvider implements EaseEmojiconInfoProvider {

  final ChatHelper helper;

  ChatEmojiconProvider(ChatHelper helper) {
    this.helper = helper;
  }

  @Override
  public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
    // This is a linear search and the first icon whose code equals the argument wins; with no
    // match, including a null argument, the result is null.
    for (EaseEmojicon emojicon : EmojiconManager.getEmojiconGroup().getEmojiconList()) {
      if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
        return emojicon;
      }
    }
    return null;
  }

  @Override
  public Map<String, Object> getTextEmojiconMapping() {
    return null;
  }
}
