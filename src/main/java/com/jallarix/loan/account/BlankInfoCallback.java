/*
 * Passes a BlankInfo response, or a status code and message on failure, to the ResponseCallback
 * that AccountService keeps in pendingCallbacks under this instance.
 */
package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.BlankInfo;

class BlankInfoCallback extends AbstractCallback<BlankInfo> {
    final AccountService manager;

    BlankInfoCallback(AccountService manager) {
        this.manager = manager;
    }

    public void onBlankInfoSuccess(BlankInfo result) {
        // Removing the entry detaches the caller from this instance; when none is found, nothing
        // is delivered.
        ResponseCallback callback = (ResponseCallback) this.manager.pendingCallbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void handleFailure(int statusCode, String errorMsg) {
        ResponseCallback callback = (ResponseCallback) this.manager.pendingCallbacks.remove(this);
        if (callback != null) {
            callback.onFailure(statusCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(BlankInfo object) {
        onBlankInfoSuccess((BlankInfo) object);
    }
}
