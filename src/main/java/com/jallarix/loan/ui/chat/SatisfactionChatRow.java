/*
 * Chat row for a rating invitation. A received one uses the satisfaction layout with a btn_eval
 * button; a sent one uses the plain sent bubble. Setup shows the text body and, when the button
 * exists, gives it a SatisfactionClickListener for this row.
 */
package com.jallarix.loan.ui.chat;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.jallarix.loan.R;

/**
 * Rating invitation from the agent: its text and a button that opens SatisfactionActivity.
 */
public class SatisfactionChatRow extends EaseChatRow {

  TextView contentView;
  Button evalButton;

  public SatisfactionChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
    super(context, message, position, adapter);
  }

  @Override
  protected void onInflatView() {
    inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
      R.layout.ease_row_received_satisfaction : R.layout.ease_row_sent_message, this);
  }

  @Override
  protected void onFindViewById() {
    contentView = (TextView) findViewById(R.id.tv_chatcontent);
    evalButton = (Button) findViewById(R.id.btn_eval);
  }

  @Override
  protected void onSetUpView() {
    // The body is read as text for both directions, so this row expects a text message.
    contentView.setText(((TextMessageBody) message.getBody()).getMessage());
    // btn_eval is looked up in whichever layout was inflated; the null check skips the listener
    // when that view is not found.
    if (evalButton != null) {
      evalButton.setOnClickListener(new SatisfactionClickListener(this));
    }
  }

  @Override
  protected void onUpdateView() {
  }

  @Override
  protected void onBubbleClick() {
  }
}
