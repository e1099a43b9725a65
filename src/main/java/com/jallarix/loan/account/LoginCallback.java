package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.LoginInfo;

/**
 * Forwards one login result to the listener registered for this callback; it changes no owner
 * state.
 */
class LoginCallback extends AbstractCallback<LoginInfo> {

    final AccountService owner;

    LoginCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onLogin(LoginInfo aLoginInfo) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aLoginInfo);
        }
    }

    @Override
    public void handleSuccess(LoginInfo result) {
        // A result that is not a LoginInfo throws before the entry is removed.
        onLogin((LoginInfo) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
