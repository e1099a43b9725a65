/*
 * Opens SatisfactionActivity with the row's message id. The row's context is cast to Activity, so
 * it must be one, and the result returns to that activity under request code 26.
 */
package com.jallarix.loan.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SatisfactionClickListener implements View.OnClickListener {

  final SatisfactionChatRow row;

  SatisfactionClickListener(SatisfactionChatRow row) {
    this.row = row;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(row.context, SatisfactionActivity.class)
      .putExtra("msgId", row.message.getMsgId());
    ((Activity) row.context).startActivityForResult(intent, 26);
  }
}
