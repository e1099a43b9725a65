// Stand-in for the Easemob EaseUI kit: the list of a conversation's messages. Each message is shown
// by the app's custom row when its EaseCustomChatRowProvider gives one a type, else by the
// built-in EaseChatRowText.
package com.easemob.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatMessageList extends ListView {

    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);
    }

    private EMConversation conversation;
    private EaseCustomChatRowProvider customRowProvider;
    private MessageListItemClickListener itemClickListener;
    private boolean showUserNick;
    private final MessageAdapter adapter = new MessageAdapter();

    public EaseChatMessageList(Context context) {
        super(context);
    }

    public void init(EMConversation conversation, EaseCustomChatRowProvider customRowProvider,
                     MessageListItemClickListener itemClickListener) {
        this.conversation = conversation;
        this.customRowProvider = customRowProvider;
        this.itemClickListener = itemClickListener;
        setAdapter(adapter);
        refresh();
    }

    /** Shows the conversation's current messages and scrolls to the newest. */
    public void refresh() {
        adapter.notifyDataSetChanged();
        setSelection(adapter.getCount() - 1);
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversation.getAllMessages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Only two built-in types exist here, received and sent text rows, so pictures and
            // other kinds show as text digests; the EaseUI list has its own built-in rows for
            // images, voice, files and more, and its type count is larger accordingly.
            return 2 + customRowProvider.getCustomChatRowTypeCount();
        }

        /** 0 and 1: built-in received and sent rows; 2 and up: the provider's types 1 and up. */
        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            if (customRowProvider.getCustomChatRowType(message) > 0) {
                return 1 + customRowProvider.getCustomChatRowType(message);
            }
            return message.direct == EMMessage.Direct.RECEIVE ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                if (getItemViewType(position) > 1) {
                    row = customRowProvider.getCustomChatRow(message, position, this);
                } else {
                    row = new EaseChatRowText(getContext(), message, position, this);
                }
            }
            row.setUpView(message, position, itemClickListener, showUserNick);
            return row;
        }
    }
}
