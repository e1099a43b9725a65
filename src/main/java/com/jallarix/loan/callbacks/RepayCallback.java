/*
 * Relays a repayment request's result to the ProfileManager's handler: success posts message 60035
 * with the raw data, and failure is passed to notifyFailure with 60036.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;

class RepayCallback implements ResponseCallback {
    final ProfileManager hub;

    RepayCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int code, String msg) {
        // Failure does not check the handler here; it is left to notifyFailure.
        ProfileManager.notifyFailure(hub, 60036, code, msg);
    }

    @Override
    public void onSuccess(Object data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60035, data);
            hub.handler.sendMessage(msg);
        }
    }
}
