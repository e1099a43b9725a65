/*
 * Returns the tapped quick message to the caller: the item's string form becomes the "content"
 * extra of an OK result, then the activity exits with its animation.
 */
package com.jallarix.loan.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Internal listener class for short cut messages.
 */
class ShortCutMsgItemClickListener implements AdapterView.OnItemClickListener {

  final ShortCutMsgActivity activity;

  ShortCutMsgItemClickListener(ShortCutMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String content = parent.getItemAtPosition(position).toString();
    // The result is set before exiting, because a result set after the activity finishes is not
    // delivered.
    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("content", content));
    activity.exitWithAnimation();
  }
}
