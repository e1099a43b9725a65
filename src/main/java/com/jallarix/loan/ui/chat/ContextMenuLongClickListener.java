package com.jallarix.loan.ui.chat;

import android.view.View;

/**
 * Opens the context menu for a text message row on long click.
 */
class ContextMenuLongClickListener implements View.OnLongClickListener {

  final OrderCardChatRow row;

  ContextMenuLongClickListener(OrderCardChatRow row) {
    this.row = row;
  }

  /**
   * Hands the long click to the row, whose listener opens the menu from the chat fragment (request
   * code 14) so the chosen action reaches it. Returning true consumes the long click so no ordinary
   * click follows.
   */
  @Override
  public boolean onLongClick(View v) {
    return row.performLongClick();
  }
}
