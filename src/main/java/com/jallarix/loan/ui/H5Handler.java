/*
 * Message handler that updates the H5Activity from numeric message codes. Depending on the code,
 * it sets a success result, hides the red packet button, fetches customer service info, shows a
 * failure toast or opens chat with the fetched info.
 */
package com.jallarix.loan.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.model.profile.CustomerServiceInfo;

class H5Handler extends Handler {
    final H5Activity activity;

    H5Handler(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10015:
                activity.setResult(Activity.RESULT_OK);
                break;
            case 40043:
                activity.redPacketButton.setVisibility(View.GONE);
                break;
            case 60041:
                // 请求客服信息，保持加载状态
                activity.accountManager.fetchWithParam(activity.serviceUrl, (Object) "H5Activity");
                return;
            case 60042:
            case 60044:
                activity.showToast("联系客服失败，请稍后再试！");
                break;
            case 60043:
                // For this code msg.obj must hold a CustomerServiceInfo, or the cast throws.
                activity.customerService = (CustomerServiceInfo) msg.obj;
                activity.openChat();
                break;
            default:
                break;
        }
        // Every code except 60041, including unknown ones, ends by hiding the loading overlay.
        activity.hideLoading();
    }
}
