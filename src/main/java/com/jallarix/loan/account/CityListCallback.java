package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

/**
 * Delivers one city-list response to the listener registered for this callback in the owner.
 */
class CityListCallback extends AbstractCallback<ArrayList<String>> {

    final AccountService owner;

    CityListCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onCityList(ArrayList<String> aCityList) {
        // The entry is consumed, so a second response, or a failure after success, reaches nobody.
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aCityList);
        }
    }

    @Override
    public void handleSuccess(ArrayList<String> result) {
        onCityList((ArrayList<String>) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
