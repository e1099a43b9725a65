/*
 * Relays an identity request's result to the ProfileManager's handler: success posts message 60031
 * with the raw data, and failure is passed to notifyFailure with 60032.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;

class IdentityCallback implements ResponseCallback {
    final ProfileManager hub;

    IdentityCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Failure does not check the handler here; it is left to notifyFailure.
        ProfileManager.notifyFailure(hub, 60032, errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60031, data);
            hub.handler.sendMessage(msg);
        }
    }
}
