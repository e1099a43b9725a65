/*
 * Fills the avatar and nickname views of a chat row. Sent messages get the current user's avatar
 * through EaseUserUtils. Received ones use the JSON user info from ChatHelper, with the sender id
 * and a default avatar as the fallback when it is missing, and load remote avatars with Glide.
 */
package com.jallarix.loan.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI.EaseUserInfoProvider;
import com.easemob.easeui.utils.EaseUserUtils;
import com.jallarix.loan.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User information provider implementation for {@link EMMessage}.
 */
class ChatUserInfoProvider implements EaseUserInfoProvider {

  final ChatHelper helper;

  ChatUserInfoProvider(ChatHelper helper) {
    this.helper = helper;
  }

  @Override
  public void setNickAndAvatar(Context context, EMMessage message, ImageView user_head,
                               TextView user_nick) {
    JSONObject userInfo = helper.getUserInfo(message);

    // For sent messages only the avatar is set; the nickname view is left unchanged.
    if (message.direct == EMMessage.Direct.SEND) {
      EaseUserUtils.setUserAvatar(context, EMChatManager.getInstance().getCurrentUser(), user_head);
    } else {
      // With no user info, the row shows the default received avatar and the raw sender id.
      if (userInfo == null) {
        user_head.setImageResource(R.drawable.ease_default_avatar_received);
        user_nick.setText(message.getFrom());
      } else {
        String nickname = null;
        String avatar = null;

        // getString throws when a key is missing. "avatar" is read first, so it is still used
        // when "userNickname" is absent.
        try {
          avatar = userInfo.optString("avatar");
          nickname = userInfo.getString("userNickname");
        } catch (JSONException jex) {
          jex.printStackTrace();
        }

        if (!TextUtils.isEmpty(nickname)) {
          user_nick.setText(nickname);
        } else {
          user_nick.setText(message.getFrom());
        }

        if (!TextUtils.isEmpty(avatar)) {
          // Avatar URLs may come without a scheme.
          if (!avatar.startsWith("http")) {
            avatar = "http:" + avatar;
          }
          Glide.with(context)
            .load(avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ease_default_avatar_received)
            .into(user_head);
        } else {
          // This branch also goes through Glide, so a request still pending for this recycled view
          // from an earlier load is replaced instead of finishing later and overwriting the
          // default.
          Glide.with(context)
            .load(Integer.valueOf(R.drawable.ease_default_avatar_received))
            .into(user_head);
        }
      }
    }
  }
}
