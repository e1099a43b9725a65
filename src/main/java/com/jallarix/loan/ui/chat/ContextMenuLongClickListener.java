package com.jallarix.loan.ui.chat;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;

/**
 * Opens the context menu for a text message row on long click.
 */
class ContextMenuLongClickListener implements View.OnLongClickListener {

  final OrderCardChatRow row;

  ContextMenuLongClickListener(OrderCardChatRow row) {
    this.row = row;
  }

  /**
   * Opens the menu for the row's position as a text message, with request code 14. Returning true
   * consumes the long click so no ordinary click follows.
   */
  @Override
  public boolean onLongClick(View v) {
    row.activity.startActivityForResult(new Intent(row.activity, ContextMenuActivity.class)
      .putExtra("position", row.position)
      .putExtra("type", EMMessage.Type.TXT.ordinal()), 14);
    return true;
  }
}
