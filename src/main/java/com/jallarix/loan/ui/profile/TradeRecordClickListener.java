/*
 * Reloads the trade records on click and leaves the current offset as it is, unlike a pull-down
 * refresh.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class TradeRecordClickListener implements View.OnClickListener {

  final TradeRecordActivity activity;

  TradeRecordClickListener(TradeRecordActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.loadRecords();
  }

}
