/*
 * Chat row for order card messages. It inflates a received or sent layout according to direction
 * and binds its views by id. For received messages it shows the text body and passes long clicks
 * on it to ContextMenuLongClickListener. Update and bubble click do nothing.
 */
package com.jallarix.loan.ui.chat;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.jallarix.loan.R;

/**
 * Card view of order summary.
 */
public class OrderCardChatRow extends EaseChatRow {

  ImageView pictureView;
  TextView descView;
  TextView contentView;
  TextView priceView;
  TextView orderView;

  public OrderCardChatRow(Context context, EMMessage message, int position,
                          BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onInflatView() {
    // When the message is not an order card nothing is inflated, so the lookups in onFindViewById
    // return null.
    if (ChatHelper.getInstance().isOrderCardMessage(message)) {
      inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
        R.layout.ease_row_received_message : R.layout.em_row_sent_picture_new, this);
    }
  }

  @Override
  protected void onFindViewById() {
    descView = (TextView) findViewById(R.id.tv_send_desc);
    priceView = (TextView) findViewById(R.id.tv_send_price_new);
    orderView = (TextView) findViewById(R.id.tv_order);
    pictureView = (ImageView) findViewById(R.id.iv_sendPicture_add);
    contentView = (TextView) findViewById(R.id.tv_chatcontent);
  }

  @Override
  protected void onSetUpView() {
    TextMessageBody txtBody = (TextMessageBody) message.getBody();
    // Only received rows are filled in. Sent rows keep their inflated layout unchanged, and the
    // description, price, order and picture views are found but never set here.
    if (message.direct == EMMessage.Direct.RECEIVE) {
      contentView.setText(txtBody.getMessage());
      contentView.setOnLongClickListener(new ContextMenuLongClickListener(this));
    }
  }

  @Override
  protected void onUpdateView() {
  }

  @Override
  protected void onBubbleClick() {
  }
}
