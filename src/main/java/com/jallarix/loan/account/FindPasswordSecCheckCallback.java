package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

/**
 * Relays the response or failure, uncast, to the ResponseCallback stored under this instance in
 * pendingCallbacks.
 */
class FindPasswordSecCheckCallback extends AbstractCallback<Object> {
    final AccountService manager;

    FindPasswordSecCheckCallback(AccountService manager) {
        this.manager = manager;
    }

    @Override
    public void handleFailure(int failureTag, String reason) {
        // Removal limits delivery to once; no entry means nothing is sent.
        ResponseCallback dft = (ResponseCallback) this.manager.pendingCallbacks.remove(this);
        if (dft != null) {
            dft.onFailure(failureTag, reason);
        }
    }

    @Override
    public void onSuccess(Object response) {
        ResponseCallback dft = (ResponseCallback) this.manager.pendingCallbacks.remove(this);
        if (dft != null) {
            dft.onSuccess(response);
        }
    }
}
