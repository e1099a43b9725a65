/*
 * Relays a login request's result to the ProfileManager's handler: success posts message 60005
 * with the raw data, and failure is passed to notifyFailure with 60006.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;

class LoginCallback implements ResponseCallback {
    final ProfileManager hub;

    LoginCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Failure does not check the handler here; it is left to notifyFailure.
        ProfileManager.notifyFailure(hub, 60006, errCode, errMsg);
    }

    @Override
    public void onSuccess(final Object data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60005, data);
            hub.handler.sendMessage(msg);
        }
    }
}
