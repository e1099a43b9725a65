package com.jallarix.loan.ui.chat;

import com.easemob.easeui.domain.EaseEmojiconGroupEntity;

/**
 * Holds the app's one group of big emoji icons, created on first use. The app ships no emoji
 * images, so the group is empty and no identity code resolves to an icon.
 */
class EmojiconManager {

  private static EaseEmojiconGroupEntity emojiconGroup;

  static synchronized EaseEmojiconGroupEntity getEmojiconGroup() {
    if (emojiconGroup == null) {
      emojiconGroup = new EaseEmojiconGroupEntity();
    }
    return emojiconGroup;
  }
}
