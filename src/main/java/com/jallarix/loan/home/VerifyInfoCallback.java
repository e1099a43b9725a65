/*
 * Completes one checkVerify request. It forwards the VerifyInfo or the failure to the caller's
 * ResponseCallback kept in HomeManager, then drops its tag entry.
 */
package com.jallarix.loan.home;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.VerifyInfo;

class VerifyInfoCallback extends AbstractCallback<VerifyInfo> {
    final HomeManager manager;

    VerifyInfoCallback(HomeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleSuccess(VerifyInfo object) {
        onSuccess((VerifyInfo) object);
    }

    public void onSuccess(final VerifyInfo verifyInfo) {
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(verifyInfo);
        }
        manager.removeRequest(this);
    }


    @Override
    public void handleFailure(int statusCode, final String message) {
        // Failure mirrors success: the status code and message go to onFailure only while the
        // pairing still exists, and then the request entry is removed.
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onFailure(statusCode, message);
        }
        manager.removeRequest(this);
    }

}
