/*
 * Receives the password-recovery pre-check answer and passes it to the caller's callback
 * registered in AccountService.pendingCallbacks.
 */
package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.RetrievePwdPreCheckInfo;

class RetrievePwdPreCheckCallback extends AbstractCallback<RetrievePwdPreCheckInfo> {

    final AccountService owner;

    RetrievePwdPreCheckCallback(AccountService profileService) {
        owner = profileService;
    }

    public void deliverResult(RetrievePwdPreCheckInfo result) {
        // remove takes out this request's entry, so each request is answered at most once. When
        // release has already cleared the map, callback is null and the result is dropped.
        ResponseCallback callback = (ResponseCallback) owner.pendingCallbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void handleFailure(int code, String message) {
        ResponseCallback callback = (ResponseCallback) owner.pendingCallbacks.remove(this);
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void handleSuccess(RetrievePwdPreCheckInfo response) {
        // Success is routed through deliverResult.
        deliverResult((RetrievePwdPreCheckInfo) response);
    }
}
