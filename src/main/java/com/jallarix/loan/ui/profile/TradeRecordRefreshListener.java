/*
 * Connects the pull-to-refresh gestures to TradeRecordActivity. Pulling down resets offset to 0,
 * so the handler clears the rows before adding. Pulling up keeps the offset and loads the next
 * page.
 */
package com.jallarix.loan.ui.profile;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TradeRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final TradeRecordActivity activity;

  TradeRecordRefreshListener(TradeRecordActivity activity) {
    this.activity = activity;
  }

  @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    activity.offset = 0;
    activity.loadRecords();
  }

  @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    activity.loadRecords();
  }

}
