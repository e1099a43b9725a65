/*
 * Ends a complaint submission. On 40031 it hides the loading indicator, shows a success toast and
 * closes the screen; on 40032 it hides the indicator, shows the error_message from the message
 * data as a toast, and leaves the form open.
 */
package com.jallarix.loan.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class OrderComplainHandler extends Handler {
    final OrderComplainActivity activity;
    OrderComplainHandler(OrderComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 40031: {
            activity.hideLoading();
            activity.showToast("提交成功");
            activity.finish();
            break;
        }
        case 40032: {
            Bundle data = msg.getData();
            String errorMessage = data.getString("error_message");
            activity.hideLoading();
            activity.showToast(errorMessage);
            break;
        }
        }

        super.handleMessage(msg);
    }
}
