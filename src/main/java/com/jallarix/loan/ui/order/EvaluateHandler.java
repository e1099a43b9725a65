/*
 * Turns result messages for the evaluation screen into UI changes on OrderEvaluateActivity, on the
 * Looper of the thread that created it. One message fills activity.order from an OrderDetailInfo
 * and calls showOrder, or shows the error page if no object came. Another fills the error page
 * from the code and message in the bundle, and others add tag views or hide loading. On success it
 * shows a toast, sets RESULT_OK, broadcasts a refresh and finishes. Every branch reads and writes
 * activity fields directly.
 */
package com.jallarix.loan.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderDetailInfo;
import com.jallarix.loan.model.order.OrderInfo;

import java.util.List;

class EvaluateHandler extends Handler {
    final OrderEvaluateActivity activity;

    EvaluateHandler(OrderEvaluateActivity activity ) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        int errorCode = -1;
        switch (msg.what) {
            case 40005:
                if (null != msg.obj) {
                    OrderDetailInfo order = (OrderDetailInfo)msg.obj;
                    // Rebuilds activity.order from the fetched detail, copying the same six fields
                    // and the last order_state entry as EvaluateClickListener does, then renders
                    // it with showOrder.
                    activity.order = new OrderInfo();
                    activity.order.loan_periods = order.loan_periods;
                    activity.order.commission = order.commission;
                    activity.order.pre_order_id = order.pre_order_id;
                    activity.order.order_id = order.order_id;
                    activity.order.loan_amount = order.loan_amount;
                    activity.order.loan_name = order.loan_name;
                    if (order.order_state != null && order.order_state.length > 0) {
                        activity.order.order_state = order.order_state[order.order_state.length - 1];
                    }
                    activity.showOrder();
                } else {
                    // A message without an object is treated as a failed fetch, so the generic
                    // error page with the refresh action is shown.
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                    activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
                    activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
                    activity.hideLoading();
                    activity.showToast("获取订单信息失败");
                }
                break;
            case 40006:
                activity.errorLayout.setVisibility(View.VISIBLE);
                Bundle data = msg.getData();
                // The toast text starts as the generic error string and is replaced by whatever
                // error_message the bundle holds.
                String errorMsg =activity.getString(R.string.error_page_message_error);
                if (data != null) {
                    // A bundle without error_code reads as 0, which takes the generic error branch
                    // below.
                    errorCode = data.getInt("error_code");
                    errorMsg = data.getString("error_message");
                }
                // -103 signals a network failure
                if (errorCode == -103) {
                    activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                    activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
                    activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
                } else {
                    activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                    activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
                    activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
                }
                activity.hideLoading();
                activity.showToast(errorMsg);
                break;
            case 40027:
                // The raw List is handed straight to addTagViews, and loading is hidden
                // afterwards.
                List additions = (List)msg.obj;
                activity.addTagViews(additions);
                activity.hideLoading();
                break;
            case 40028:
                activity.hideLoading();
                break;
            case 40029:
                activity.hideLoading();
                activity.showToast("评价成功");
                // RESULT_OK tells the starting screen that the evaluation went through;
                // ToEvaluateOrderListActivity reloads its list on it for request code 100.
                activity.setResult(Activity.RESULT_OK);
                // Any receiver registered for this action string is notified before the screen
                // closes.
                activity.sendBroadcast(new Intent("order_list_action_refresh_complete_order_data"));
                activity.finish();
                break;
            case 40030:
                Bundle errorData = msg.getData();
                // Only the toast is shown for this message; the error page and loading state are
                // left as they are.
                String errorMessage = errorData.getString("error_message");
                activity.showToast(errorMessage);
                break;
            default:
                break;
        }
        // Passes the message on to the base Handler after the switch.
        super.handleMessage(msg);
    }
}
