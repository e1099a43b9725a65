package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;

/**
 * Success posts 60029 with the response as obj; failure reports 60030. Without a handler, success
 * is dropped.
 */
class VerifyNameCallback implements ResponseCallback<Object> {
    final ProfileManager hub;

    VerifyNameCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // 60030 pairs with success code 60029; receivers tell the outcome apart by this code.
        ProfileManager.notifyFailure(hub, 60030, errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60029, data);
            hub.handler.sendMessage(msg);
        }
    }
}
