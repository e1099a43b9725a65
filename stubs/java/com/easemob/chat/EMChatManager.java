// Stand-in for the Easemob IM SDK 2.x: login state, in-memory conversations and event listeners.
// There is no IM server: login accepts any non-empty user and password, a sent message goes into
// the conversation with its receiver, and incoming messages are only those handed to
// receiveMessage (as a test does to act as the server).
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private String currentUser;
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final List<EMEventListener> eventListeners = new ArrayList<EMEventListener>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String user, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            callback.onError(-1005, "invalid user or password");
            return;
        }
        if (!user.equals(currentUser)) {
            conversations.clear();
        }
        currentUser = user;
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        conversations.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public EMConversation getConversation(String user) {
        EMConversation conversation = conversations.get(user);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(user, conversation);
        }
        return conversation;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            if (callback != null) {
                callback.onError(-1001, "not logged in");
            }
            return;
        }
        message.from = currentUser;
        getConversation(message.to).addMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The IM server's delivery of a message to this client: a command message only raises
     * EventNewCMDMessage; any other goes into the sender's conversation (unread) and raises
     * EventNewMessage.
     */
    public void receiveMessage(EMMessage message) {
        if (message.getType() == EMMessage.Type.CMD) {
            notifyEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewCMDMessage, message));
            return;
        }
        getConversation(message.from).addMessage(message);
        notifyEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
    }

    public void registerEventListener(EMEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    private void notifyEvent(EMNotifierEvent event) {
        for (EMEventListener listener : new ArrayList<EMEventListener>(eventListeners)) {
            listener.onEvent(event);
        }
    }
}
