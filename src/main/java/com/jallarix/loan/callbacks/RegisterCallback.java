/*
 * Relays a registration request's result to the ProfileManager's handler: success posts message
 * 60007 with the raw data, and failure is passed to notifyFailure with 60008.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;

class RegisterCallback implements ResponseCallback<Object> {
    final ProfileManager hub;

    RegisterCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onSuccess(Object data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60007, data);
            hub.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Failure does not check the handler here; it is left to notifyFailure.
        ProfileManager.notifyFailure(hub, 60008, errCode, errMsg);
    }
}
