package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

/**
 * Passes the result through uncast; removing the entry means at most one outcome reaches the
 * listener.
 */
class BatchObjectCallback extends AbstractCallback<Object> {


    final AccountService owner;

    BatchObjectCallback(AccountService aOwner) {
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
