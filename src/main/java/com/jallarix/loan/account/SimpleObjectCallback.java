package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

/**
 * Passes the result through uncast; if the listener entry is already gone, the outcome is dropped
 * silently.
 */
class SimpleObjectCallback extends AbstractCallback<Object> {

    final AccountService owner;

    SimpleObjectCallback(AccountService aOwner) {
        owner = aOwner;
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void handleSuccess(Object result) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
