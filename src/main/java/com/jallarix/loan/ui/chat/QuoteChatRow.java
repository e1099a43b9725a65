/*
 * Chat row for the robot menu. A received message uses ease_row_received_menu, which holds an
 * ll_menu container; a sent one uses the plain sent bubble. onSetUpView either shows the text of
 * the sent answer or rebuilds the list of item views. Each item hands its name and id to
 * ChatActivity.instance when tapped.
 */
package com.jallarix.loan.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.jallarix.loan.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Robot menu: a received "choice" object in the "msgtype" attribute ({"title", "items":
 * [{"id", "name"}]}) shows its title and one line per item; tapping an item sends its name with
 * its menu id. The sent answer (msgtype {"choice":{"menuid"}}) shows as plain text.
 */
public class QuoteChatRow extends EaseChatRow {

  TextView contentView;
  LinearLayout menuLayout;

  public QuoteChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onInflatView() {
    inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
      R.layout.ease_row_received_menu : R.layout.ease_row_sent_message, this);
  }

  @Override
  protected void onFindViewById() {
    contentView = (TextView) findViewById(R.id.tv_chatcontent);
    menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
  }

  @Override
  protected void onSetUpView() {
    // Sent answers carry a text body and no menu, so menuLayout is never touched for them.
    if (message.direct == EMMessage.Direct.SEND) {
      contentView.setText(((TextMessageBody) message.getBody()).getMessage());
      return;
    }
    // Clearing first means a repeated setup on the same row replaces the items instead of adding a
    // second copy.
    menuLayout.removeAllViews();
    try {
      // A missing "choice" or "items" throws into the catch. The title may already be set by then,
      // and items added before the failure stay on screen.
      JSONObject choice = message.getJSONObjectAttribute("msgtype").getJSONObject("choice");
      contentView.setText(choice.optString("title"));
      JSONArray items = choice.getJSONArray("items");
      for (int i = 0; i < items.length(); i++) {
        // The values are copied into final locals so the click listener captures this item's
        // values. An item without "name" or "id" gets an empty string.
        final String name = items.getJSONObject(i).optString("name");
        final String menuId = items.getJSONObject(i).optString("id");
        TextView itemView = new TextView(context);
        itemView.setText(name);
        itemView.setPadding(0, 10, 0, 10);
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The tapped item's name is sent as text, tagged with its menu id.
            ChatActivity.instance.sendTextWithMenuId(name, menuId);
          }
        });
        menuLayout.addView(itemView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onUpdateView() {
  }

  @Override
  protected void onBubbleClick() {
  }
}
