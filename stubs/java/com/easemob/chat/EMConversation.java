// Stand-in for the Easemob IM SDK 2.x: the messages exchanged with one user, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    void addMessage(EMMessage message) {
        messages.add(message);
        if (message.direct == EMMessage.Direct.RECEIVE) {
            unreadMsgCount++;
        }
    }

    EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /**
     * This only zeroes the count; the SDK also marks each message as read.
     */
    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    public void removeMessage(String msgId) {
        messages.remove(getMessage(msgId));
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
