package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

/**
 * Untyped variant: it passes the result through uncast and removes its listener entry, so each
 * request reports once.
 */
class AuxObjectCallback extends AbstractCallback<Object> {

    final AccountService owner;

    AuxObjectCallback(AccountService aOwner) {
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
