package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

/**
 * Delivers one province-list response to the listener registered for this callback in the owner.
 */
class ProvinceListCallback extends AbstractCallback<ArrayList<String>> {

    final AccountService owner;

    ProvinceListCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onProvinceList(ArrayList<String> aProvinceList) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aProvinceList);
        }
    }

    @Override
    public void handleSuccess(ArrayList<String> result) {
        // Because of erasure only ArrayList is checked here; a non-String element fails later,
        // where it is used.
        onProvinceList((ArrayList<String>) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
