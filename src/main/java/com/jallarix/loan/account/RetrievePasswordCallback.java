/*
 * Routes the answer to a retrieve-password request to the waiting ResponseCallback held in
 * AccountService's pendingCallbacks under this instance; success forwards the
 * RetrievePasswordResponse, and failure forwards the status code and message unchanged.
 */
package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.RetrievePasswordResponse;

class RetrievePasswordCallback extends AbstractCallback<RetrievePasswordResponse> {
    final AccountService manager;

    RetrievePasswordCallback(AccountService manager) {
        this.manager = manager;
    }

    public void onRetrievePasswordSuccess(RetrievePasswordResponse result) {
        ResponseCallback callback = (ResponseCallback) this.manager.pendingCallbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void handleFailure(int statusCode, String errorMsg) {
        // Failure uses the same lookup as success: remove this instance's entry and skip delivery
        // when none exists.
        ResponseCallback callback = (ResponseCallback) this.manager.pendingCallbacks.remove(this);
        if (callback != null) {
            callback.onFailure(statusCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(RetrievePasswordResponse object) {
        onRetrievePasswordSuccess((RetrievePasswordResponse) object);
    }
}
