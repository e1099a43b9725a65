// Stand-in for the Easemob EaseUI kit: a group of emoji icons.
package com.easemob.easeui.domain;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconGroupEntity {
    private final List<EaseEmojicon> emojiconList = new ArrayList<EaseEmojicon>();

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
