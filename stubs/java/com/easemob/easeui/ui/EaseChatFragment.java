// Stand-in for the Easemob EaseUI kit (customized 2.x): the chat screen with one user (argument
// "userId"): the conversation's message list above an input bar whose send button sends a text
// message; extend menu items 11 (图片) and 12 (常用语) go to the listener. While resumed it shows
// messages received from that user at once.
package com.easemob.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatFragment extends Fragment implements EMEventListener {

    public interface EaseChatFragmentListener {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected Bundle fragmentArgs;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected ClipboardManager clipboard;
    protected EMMessage contextMenuMessage;
    protected EaseChatFragmentListener chatFragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        messageList = new EaseChatMessageList(getActivity());
        layout.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(getActivity());
        layout.addView(inputMenu);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        // Only the "userId" argument is read here, so every chat is one-to-one; the EaseUI
        // fragment also reads "chatType" and can open group and chat-room conversations.
        toChatUsername = fragmentArgs.getString("userId");
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        registerExtendMenuItem();
        setUpView();
    }

    protected void registerExtendMenuItem() {
        EaseChatInputMenu.EaseChatExtendMenuItemClickListener listener =
                new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
                    @Override
                    public void onClick(int itemId, View view) {
                        chatFragmentListener.onExtendMenuItemClick(itemId, view);
                    }
                };
        inputMenu.registerExtendMenuItem("图片", 11, listener);
        inputMenu.registerExtendMenuItem("常用语", 12, listener);
    }

    protected void setUpView() {
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        messageList.init(conversation, chatFragmentListener.onSetCustomChatRowProvider(), new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                chatFragmentListener.onMessageBubbleLongClick(message);
            }
        });
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this);
        messageList.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // A new message from any other user is ignored here, while the EaseUI fragment hands it to
        // the notifier's onNewMsg.
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage
                && ((EMMessage) event.getData()).getFrom().equals(toChatUsername)) {
            conversation.markAllMessagesAsRead();
            messageList.refresh();
        }
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    /**
     * This finishes the activity at once; the EaseUI fragment first asks the input menu to close
     * an open extend or emoji panel and finishes only if nothing was open.
     */
    public void onBackPressed() {
        getActivity().finish();
    }

    protected void sendMessage(EMMessage message) {
        chatFragmentListener.onSetMessageAttributes(message);
        EMChatManager.getInstance().sendMessage(message, null);
        messageList.refresh();
    }

    /** Sends the picture the user picked (a content or file uri) as an image message. */
    protected void sendPicByUri(Uri uri) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new ImageMessageBody(uri.toString()));
        message.setReceipt(toChatUsername);
        sendMessage(message);
    }
}
