/*
 * Delivers an OrderForwardInfo, or an error code and text, to the listener held under this object
 * by the owning OrderApiImpl. Each path removes the listener from the callbacks map before calling
 * it, then runs the owner cleanup.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.OrderForwardInfo;

class OrderForwardCallback extends AbstractCallback<OrderForwardInfo> {

    OrderForwardCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverOrderForward(OrderForwardInfo forwardInfo) {
        // Because the removal comes first, a listener that reacts by starting a new request cannot
        // receive this answer again.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(forwardInfo);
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
    public void onSuccess(OrderForwardInfo response) {
        deliverOrderForward((OrderForwardInfo) response);
    }

}
