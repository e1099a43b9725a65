/*
 * Hands an untyped result, or an error, to the listener kept under this object in the owner's
 * callbacks map. Both paths remove the listener before calling it.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

class ObjectCallback extends AbstractCallback<Object> {

    ObjectCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    @Override
    public void handleFailure(int errorCode, String errorInfo) {
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onFailure(errorCode, errorInfo);
        }
        owner.removeCallbackByValue(this);
    }

    @Override
    public void onSuccess(Object response) {
        // Success works the same way as failure, so only the first answer of either kind reaches
        // the listener.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(response);
        }
        owner.removeCallbackByValue(this);
    }
}
