package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

/**
 * Forwards one list of strings to the listener registered for this callback in the owner.
 */
class StringListCallback extends AbstractCallback<ArrayList<String>> {

    final AccountService owner;

    StringListCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onStringList(ArrayList<String> aStringList) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aStringList);
        }
    }

    @Override
    public void handleSuccess(ArrayList<String> result) {
        // Only the list class is checked at runtime; the element types are not.
        onStringList((ArrayList<String>) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
