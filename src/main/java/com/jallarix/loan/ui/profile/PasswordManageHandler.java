/*
 * Handles replies for PasswordManageActivity. Loading is hidden first for any message; then 60115
 * opens the trade password page and 60116 toasts the error text.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class PasswordManageHandler extends Handler {

    final PasswordManageActivity activity;

    PasswordManageHandler(final PasswordManageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        switch (msg.what) {
            case 60115:
                activity.openTradePasswordPage();
                break;
            case 60116:
                String errMsg = msg.getData().getString("error_message");
                // An empty or missing error text shows no toast.
                if (!TextUtils.isEmpty(errMsg)) {
                    activity.showToast(errMsg);
                }
                break;
        }
    }
}
