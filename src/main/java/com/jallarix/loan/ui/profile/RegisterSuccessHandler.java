/*
 * Applies the result of an order-forward request on RegisterSuccessActivity. On 40047 it stores
 * the OrderForwardInfo and calls jumpToProduct; on 40048 it toasts an error. Loading is hidden
 * after every message, including codes not listed.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.R;
import com.jallarix.loan.model.home.OrderForwardInfo;

class RegisterSuccessHandler extends Handler {
    final RegisterSuccessActivity activity;

    RegisterSuccessHandler(RegisterSuccessActivity registerSuccessActivity) {
        activity = registerSuccessActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        String errorMsg;
        switch (msg.what) {
            case 40047:
                // A null obj leaves orderInfo unchanged and no jump happens.
                if (msg.obj != null) {
                    activity.orderInfo = (OrderForwardInfo) msg.obj;
                    activity.jumpToProduct(activity.orderInfo);
                }
                break;
            case 40048:
                // Falls back to the default text; a data bundle's error_message replaces
                // it when present.
                errorMsg = activity.getString(R.string.error_page_message_error);
                if (msg.getData() != null) {
                    // getString(key, default) keeps the default when the key is absent or maps to
                    // null.
                    errorMsg = msg.getData().getString("error_message", errorMsg);
                }
                activity.showToast(errorMsg);
                break;
        }
        activity.hideLoading();
    }
}
