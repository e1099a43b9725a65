/*
 * Delivers an untyped result, or a failure, to the listener that OrderApiImpl stores under this
 * object. The entry is removed before use, so later answers find nothing.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

class ObjectResultCallback extends AbstractCallback<Object> {

    ObjectResultCallback(OrderApiImpl owner) {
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
        // The response is passed on unchanged; callers of the listener must know its real type.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(response);
        }
        owner.removeCallbackByValue(this);
    }

}
