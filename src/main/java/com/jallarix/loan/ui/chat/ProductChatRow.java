/*
 * Chat row for a product card. It picks the received or sent bubble layout by message direction
 * and writes the card's three fields, one per line, into tv_chatcontent. onUpdateView and
 * onBubbleClick are empty, so the card has no tap action.
 */
package com.jallarix.loan.ui.chat;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.exceptions.EaseMobException;
import com.jallarix.loan.R;

import org.json.JSONObject;

/**
 * Product card: the title, price and description of the "track" object in the "msgtype"
 * attribute.
 */
public class ProductChatRow extends EaseChatRow {

  TextView contentView;

  public ProductChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onInflatView() {
    inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
      R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
  }

  @Override
  protected void onFindViewById() {
    contentView = (TextView) findViewById(R.id.tv_chatcontent);
  }

  @Override
  protected void onSetUpView() {
    try {
      // getJSONObject throws when "track" is absent, and the catch then leaves the text unset. A
      // missing field inside track becomes an empty line. For example,
      // {"title":"A","price":"9.9","desc":"x"} shows "A", "9.9" and "x" on three lines.
      JSONObject track = message.getJSONObjectAttribute("msgtype").getJSONObject("track");
      contentView.setText(track.optString("title") + "\n" + track.optString("price") + "\n"
        + track.optString("desc"));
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
