/*
 * Delivers a list of strings, or an error, to the listener found under this object in the owning
 * OrderApiImpl's callbacks map. The entry is removed before use and the owner is then asked to
 * clean up.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

class StringBatchCallback extends AbstractCallback<ArrayList<String>> {

    StringBatchCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverStringBatch(ArrayList<String> stringBatch) {
        // Removing the entry first means only the first answer, success or failure, is passed on.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(stringBatch);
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
        deliverStringBatch((ArrayList<String>) response);
    }

}
