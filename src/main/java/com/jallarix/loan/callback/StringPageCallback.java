/*
 * Delivers a list of strings, or a failure, to the listener the owning OrderApiImpl keeps under
 * this object. The entry is removed before the listener runs, and the owner cleanup follows on
 * both paths.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

class StringPageCallback extends AbstractCallback<ArrayList<String>> {

    StringPageCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverStringPage(ArrayList<String> StringPage) {
        // A null result means the answer arrived after the listener was already taken or was never
        // set, so it is dropped.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(StringPage);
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
        deliverStringPage((ArrayList<String>) response);
    }

}
