/*
 * Turns a page of trade flows into the adapter's rows. Each flow becomes a type 1 row with a
 * formatted time, and a type 0 month header goes in whenever a flow's month differs from the row
 * before it. The activity's offset serves as the paging cursor: it is 0 for a fresh load and is
 * then set to the last flow_id of each page. On failure the handler ends the refresh and shows the
 * error page only when no rows are held.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.model.profile.TradeListResponse;
import com.jallarix.loan.model.profile.TradeRecordInfo;
import com.jallarix.loan.model.profile.TradeRecordShowInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class TradeRecordHandler extends Handler {

  final TradeRecordActivity activity;

  TradeRecordHandler(TradeRecordActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch(msg.what) {
      // trade list loaded
      case 60009:
        TradeListResponse tradeListResponse = (TradeListResponse) msg.obj;

        // One Calendar is reused: it is first set to the current flow to read its year and month,
        // then to the previous row's time for the comparison. The order of the steps below
        // therefore matters.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int preYear = 0;
        int preMonth = 0;

        // An offset of 0 means a first page or a pull-down refresh, so the old rows are dropped
        // before new ones are added.
        if (activity.offset == 0) {
          activity.records.clear();
        }

        if (tradeListResponse != null) {
          activity.hasLoaded = tradeListResponse.is_last == 1;
        }

        if (tradeListResponse != null && tradeListResponse.flow_list != null && tradeListResponse.flow_list.size() > 0) {
          // The last flow_id of this page becomes the cursor for the next pull-up load.
          activity.offset = tradeListResponse.flow_list.get(tradeListResponse.flow_list.size()-1).flow_id;
          for(int i = 0; i < tradeListResponse.flow_list.size(); i++) {
            TradeRecordInfo tradeRecordInfo = tradeListResponse.flow_list.get(i);
            calendar.setTimeInMillis(tradeRecordInfo.create_time * 1000L);
            TradeRecordShowInfo tradeRecordShowInfo = new TradeRecordShowInfo();
            tradeRecordShowInfo.flow_type = tradeRecordInfo.flow_type;
            tradeRecordShowInfo.create_time = tradeRecordInfo.create_time;
            tradeRecordShowInfo.amount = tradeRecordInfo.amount;
            tradeRecordShowInfo.type = 1;
            tradeRecordShowInfo.isincome = tradeRecordInfo.isincome;
            tradeRecordShowInfo.flow_id = tradeRecordInfo.flow_id;
            tradeRecordShowInfo.notes = tradeRecordInfo.notes;
            tradeRecordShowInfo.type_desc = tradeRecordInfo.type_desc;
            // showTime must be formatted here, before the calendar moves to the previous row's
            // time.
            tradeRecordShowInfo.showTime = simpleDateFormat.format(calendar.getTime());

            preYear = calendar.get(Calendar.YEAR);
            preMonth = calendar.get(Calendar.MONTH);
            // compare with the month of the last record already in the list
            if (!activity.records.isEmpty()) {
              TradeRecordShowInfo showInfo = activity.records.get(activity.records.size()-1);
              // Headers are only added just before a trade row, so the last row here holds a
              // trade's create_time (in seconds, hence the * 1000).
              calendar.setTimeInMillis(showInfo.create_time * 1000L);
            } else {
              // With no rows yet the comparison time is the epoch, so the first flow gets a header
              // unless it falls in that same month.
              calendar.setTimeInMillis(0L);
            }
            if (preYear != calendar.get(Calendar.YEAR) || preMonth != calendar.get(Calendar.MONTH)) {
              TradeRecordShowInfo tradeRecordTimeInfo = new TradeRecordShowInfo();
              tradeRecordTimeInfo.type = 0;
              // The current month gets the this-month text, and another month of this year gets
              // its 1-based number, e.g. Calendar.MONTH 2 gives 3. A month from another year gets
              // the yyyy-MM prefix of showTime.
              if (preYear == nowYear) {
                if (preMonth == nowMonth) {
                  tradeRecordTimeInfo.showTime = "本月";
                } else {
                  tradeRecordTimeInfo.showTime = (preMonth + 1) + "月";
                }
              } else {
                tradeRecordTimeInfo.showTime = tradeRecordShowInfo.showTime.substring(0, 7);
              }
              activity.records.add(tradeRecordTimeInfo);
            }
            activity.records.add(tradeRecordShowInfo);
          }
        }
        activity.adapter.setItems(activity.records);
        activity.listView.onRefreshComplete();
        activity.loadingLayout.hide();
        break;
      // loading the trade list failed
      case 60010:
        activity.listView.onRefreshComplete();
        activity.loadingLayout.hide();
        // When rows are already shown, a failed load keeps them and only shows a toast.
        if (activity.records.isEmpty()) {
          activity.errorLayout.setVisibility(View.VISIBLE);
        }
        Bundle data = msg.getData();
        String errorMessage = data.getString("error_message");
        if (!TextUtils.isEmpty(errorMessage)) {
          activity.showToast(errorMessage);
        } else {
          activity.showToast("请求失败");
        }
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }

}
