package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CalculatorResult;

/**
 * Forwards one calculator result to the listener registered for this callback in the owner.
 */
class CalculatorResultCallback extends AbstractCallback<CalculatorResult> {

    final AccountService owner;

    CalculatorResultCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onCalculatorResult(CalculatorResult aCalculatorResult) {
        // Success and failure consume the same entry, so only the first outcome is delivered.
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aCalculatorResult);
        }
    }

    @Override
    public void handleSuccess(CalculatorResult result) {
        onCalculatorResult((CalculatorResult) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
