// Stand-in for the Easemob EaseUI kit: one row of the chat message list. A subclass inflates its
// content into the row; the row fills the avatar (id iv_userhead) and nick (id tv_userid) through
// EaseUI's user info provider and reports clicks to the message list's listener.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.widget.EaseChatMessageList.MessageListItemClickListener;
import com.jallarix.loan.R;

public abstract class EaseChatRow extends LinearLayout {

    // Public so that the app's listeners outside this package can reach them.
    public Context context;
    public LayoutInflater inflater;
    public EMMessage message;
    protected ImageView userAvatarView;
    protected TextView usernickView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        onInflatView();
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        onFindViewById();
    }

    public void setUpView(EMMessage message, int position, final MessageListItemClickListener itemClickListener,
                          boolean showUserNick) {
        this.message = message;
        if (usernickView != null) {
            usernickView.setVisibility(showUserNick && message.direct == EMMessage.Direct.RECEIVE ? VISIBLE : GONE);
        }
        if (userAvatarView != null) {
            EaseUI.getInstance().getUserProfileProvider().setNickAndAvatar(context, message, userAvatarView, usernickView);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!itemClickListener.onBubbleClick(EaseChatRow.this.message)) {
                    onBubbleClick();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemClickListener.onBubbleLongClick(EaseChatRow.this.message);
                return true;
            }
        });
        onSetUpView();
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
