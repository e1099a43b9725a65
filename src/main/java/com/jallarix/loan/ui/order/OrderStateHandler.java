/*
 * Applies an order-progress load to OrderStateActivity. On 40015 it hides the error page, stores
 * the OrderStateProgress on the activity and displays it. On 40016 it shows the error page,
 * chooses a network or generic look by error code, and shows the message as a toast. The loading
 * layout is hidden after either code.
 */
package com.jallarix.loan.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderStateProgress;

class OrderStateHandler extends Handler {
    final OrderStateActivity activity;
    OrderStateHandler(OrderStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 40015: {
            if (msg.obj != null) {
                activity.errorLayout.setVisibility(View.GONE);
                activity.progress = (OrderStateProgress) msg.obj;
                activity.showProgress(activity. progress);
            }
            break;
        }

        case 40016: {
            // Unlike the channel and detail handlers, the error page appears here even if progress
            // was already shown.
            activity.errorLayout.setVisibility(View.VISIBLE);
            Bundle data = msg.getData();
            String errorMsg = activity.getString(R.string.error_page_message_error);
            int errorCode = -1;
            if (data != null) {
                // getInt returns 0 for a missing key, so only an explicit -103 selects the network
                // look.
                errorCode = data.getInt("error_code");
                errorMsg = data.getString("error_message");
            }
            // -103: network connection error
            if (errorCode == -103) {
                activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
                activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
            } else {
                activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
                activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
            }
            activity.showToast(errorMsg);
            break;
        }
        }
        activity.loadingLayout.hide();
    }
}
