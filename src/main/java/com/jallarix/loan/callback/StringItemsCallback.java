/*
 * Forwards a list of strings, or an error code and text, to the listener kept under this object in
 * the owner's callbacks map. Both paths take the listener out, call it if present, and then call
 * removeCallbackByValue.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

class StringItemsCallback extends AbstractCallback<ArrayList<String>> {

    StringItemsCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverStringItems(ArrayList<String> StringItems) {
        // An empty list is passed through like any other result; only a missing listener stops
        // delivery.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(StringItems);
        }
        owner.removeCallbackByValue(this);
    }

    @Override
    public void handleFailure(int errorCode, String errorInfo) {
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onFailure(errorCode, errorInfo);
        }
        owner.removeCallbackByValue(this);
    }

    @Override
    public void onSuccess(ArrayList<String> response) {
        deliverStringItems((ArrayList<String>) response);
    }

}
