/*
 * Routes an EvaluateOrderPopInfo result, or a failure, to the listener stored under this object in
 * the owner's callbacks map. Afterwards it calls removeCallbackByValue on the same owner for both
 * success and failure.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.EvaluateOrderPopInfo;

class EvaluatePopInfoCallback extends AbstractCallback<EvaluateOrderPopInfo> {

    EvaluatePopInfoCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverPopInfo(EvaluateOrderPopInfo EvaluatePopInfo) {
        // If no listener is stored, or an earlier answer already took it, nothing is delivered,
        // but the owner cleanup on the next lines still runs.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(EvaluatePopInfo);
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
    public void onSuccess(EvaluateOrderPopInfo response) {
        deliverPopInfo((EvaluateOrderPopInfo) response);
    }

}
