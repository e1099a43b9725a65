/*
 * Reports the result of sending feedback. Code 60021 hides loading, thanks the user and closes the
 * screen. Code 60022 hides loading and shows the server's error_message, or a default
 * submit-failure text, leaving the screen and its text in place.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class FeedbackHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // feedback sent
            case 60021: {
                activity.hideLoading();
                activity.showToast("感谢您的宝贵建议");
                activity.finish();
                break;
            }
            // sending feedback failed
            case 60022: {
                activity.hideLoading();
                String errorMsg = msg.getData().getString("error_message");
                if (!TextUtils.isEmpty(errorMsg)) {
                    activity.showToast(errorMsg);
                } else {
                    activity.showToast("提交失败");
                }
                break;
            }
        }
        super.handleMessage(msg);
    }

}
