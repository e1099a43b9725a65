package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CalculatorClause;

/**
 * Forwards one calculator-clause response to the listener registered for this callback in the
 * owner.
 */
class CalculatorClauseCallback extends AbstractCallback<CalculatorClause> {

    final AccountService owner;

    CalculatorClauseCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onCalculatorClause(CalculatorClause aCalculatorClause) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aCalculatorClause);
        }
    }

    @Override
    public void handleSuccess(CalculatorClause result) {
        // A result of another type throws here and leaves the listener entry in the map.
        onCalculatorClause((CalculatorClause) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
