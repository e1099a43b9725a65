/*
 * Relays the result of a bank-binding request to the shared ProfileManager's handler: success
 * posts message 60105 carrying the BankBindData, and failure goes through
 * ProfileManager.notifyFailure with 60106.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.BankBindData;

class BankBindCallback implements ResponseCallback<BankBindData> {
    final ProfileManager hub;

    BankBindCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // With no handler set, the error is dropped and nothing is reported.
        if (hub.handler != null) {
            ProfileManager.notifyFailure(hub, 60106, errCode, errMsg);
        }
    }

    @Override
    public void onSuccess(BankBindData data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60105, data);
            hub.handler.sendMessage(msg);
        }
    }
}
