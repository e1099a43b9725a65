package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CheckMobileResult;

/**
 * Forwards one mobile-check result to the listener registered for this callback in the owner.
 */
class CheckMobileCallback extends AbstractCallback<CheckMobileResult> {

    final AccountService owner;

    CheckMobileCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onCheckMobile(CheckMobileResult aMobile) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aMobile);
        }
    }

    @Override
    public void handleSuccess(CheckMobileResult result) {
        // Any other result type throws ClassCastException here, before the listener entry is
        // looked up.
        onCheckMobile((CheckMobileResult) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
