/*
 * Relays a card-binding request's result to the ProfileManager's handler: success posts message
 * 60015 with the raw data, and failure is passed to notifyFailure with 60016.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;

class BindCardCallback implements ResponseCallback<Object> {
    final ProfileManager hub;

    BindCardCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Failure does not check the handler here; it is left to notifyFailure.
        ProfileManager.notifyFailure(hub, 60016, errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60015, data);
            hub.handler.sendMessage(msg);
        }
    }
}
