/*
 * Relays a loan application's result to the ProfileManager's handler: success posts message 60021
 * with the raw data, and failure is passed to notifyFailure with 60022.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;

class LoanApplyCallback implements ResponseCallback<Object> {
    final ProfileManager hub;

    LoanApplyCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Failure does not check the handler here; it is left to notifyFailure.
        ProfileManager.notifyFailure(hub, 60022, errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60021, data);
            hub.handler.sendMessage(msg);
        }
    }
}
