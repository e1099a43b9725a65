/*
 * Holds the views of one trade row in TradeRecordAdapter. They are looked up once at inflation and
 * kept as the row's tag so recycled rows can reuse them.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;
import android.widget.TextView;

class ContentViewHolder {

  final TradeRecordAdapter adapter;
  TextView typeView;
  TextView timeView;
  TextView countView;
  TextView orderNoView;
  TextView orderTypeView;
  View innerDivider;
  View outerDivider;

  ContentViewHolder(TradeRecordAdapter adapter) {
    this.adapter = adapter;
  }

}
