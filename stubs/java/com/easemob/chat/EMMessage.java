// Stand-in for the Easemob IM SDK 2.x: a chat message with its body and string/JSON attributes.
// Serializable so it can travel in an Intent extra.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

public class EMMessage implements Serializable {

    /**
     * The SDK's Type also has VOICE, VIDEO, LOCATION and FILE; only these three exist here.
     */
    public enum Type {
        TXT, IMAGE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    /**
     * The SDK's ChatType also has GroupChat and ChatRoom; every message here is a one-to-one Chat.
     */
    public enum ChatType {
        Chat
    }

    public Direct direct;
    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    long msgTime = System.currentTimeMillis();
    private final Type type;
    private final ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private final HashMap<String, String> attributes = new HashMap<String, String>();
    private boolean delivered;
    private boolean acked;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A message coming from the IM server; a test fills in its sender and body and delivers it. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(toUser);
        return message;
    }

    /**
     * Only the JSONObject form exists here; the SDK also has setAttribute for String, int and
     * boolean values.
     */
    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value.toString());
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }

    public JSONObject getJSONObjectAttribute(String name) throws EaseMobException {
        String value = attributes.get(name);
        if (value == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            throw new EaseMobException(e.getMessage());
        }
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }
}
