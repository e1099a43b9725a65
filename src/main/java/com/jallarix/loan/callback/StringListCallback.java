/*
 * Passes a list of strings, or an error, to the listener stored under this object in the owner's
 * callbacks map. Failures are logged at debug level first. Every path removes the listener before
 * calling it, so each registration gets one answer.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.util.Logger;

import java.util.ArrayList;

class StringListCallback extends AbstractCallback<ArrayList<String>> {

    final OrderApiImpl owner;

    StringListCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    public void deliverStrings(ArrayList<String> strings) {
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(strings);
        }
        owner.removeCallbackByValue(this);
    }

    @Override
    public void handleFailure(int errorCode, String errorInfo) {
        // Logging happens before the lookup, so the error text is recorded even when no listener
        // is waiting.
        Logger.debug("$$$$$" + errorInfo);
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onFailure(errorCode, errorInfo);
        }
        owner.removeCallbackByValue(this);
    }

    @Override
    public void onSuccess(ArrayList<String> response) {
        deliverStrings((ArrayList<String>) response);
    }
}
