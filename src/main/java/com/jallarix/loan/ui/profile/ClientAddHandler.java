/*
 * Reports the outcome of adding a client as a toast. Code 40003 shows a fixed success text. Code
 * 40004 shows the server's error_message when it is non-empty, and otherwise a generic failure
 * text.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ClientAddHandler extends Handler {

    final ClientAddActivity activity;

    ClientAddHandler(ClientAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // client added
            case 40003: {
                activity.showToast("添加成功");
                break;
            }
            // adding the client failed
            case 40004: {
                String errorMsg = msg.getData().getString("error_message");
                // TextUtils.isEmpty treats null and "" alike, so a missing error_message key also
                // falls back to the default text.
                if (!TextUtils.isEmpty(errorMsg)) {
                    activity.showToast(errorMsg);
                } else {
                    activity.showToast("添加失败");
                }
            }
        }
        super.handleMessage(msg);
    }

}
