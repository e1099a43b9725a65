package com.jallarix.loan.ui.chat;

import android.view.View;

/**
 * Internal listener class that closes the short cut message activity.
 */
class ShortCutMsgCloseListener implements View.OnClickListener {

  /**
   * Held so a click can close the activity.
   */
  final ShortCutMsgActivity activity;

  ShortCutMsgCloseListener(ShortCutMsgActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes without calling setResult, so the caller gets no "content" extra.
   */
  @Override
  public void onClick(View v) {
    activity.exitWithAnimation();
  }
}
