/*
 * Holds the single text view of a month header row in TradeRecordAdapter.
 */
package com.jallarix.loan.ui.profile;

import android.widget.TextView;

class TimeViewHolder {

  final TradeRecordAdapter adapter;
  TextView timeView;

  TimeViewHolder(TradeRecordAdapter adapter) {
    this.adapter = adapter;
  }

}
