/*
 * Routes a ToEvaluateOrderListInfo, or an error code and text, to the listener kept under this
 * object in the owner's callbacks map. Each path removes the listener, calls it only if present,
 * and then calls removeCallbackByValue on the owner.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.ToEvaluateOrderListInfo;

class ToEvaluateOrderListCallback extends AbstractCallback<ToEvaluateOrderListInfo> {

    ToEvaluateOrderListCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverToEvaluateList(ToEvaluateOrderListInfo toEvaluateOrderListInfo) {
        // Unlike OrderListCallback, this list result consumes the listener, so asking for another
        // list needs a fresh registration.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(toEvaluateOrderListInfo);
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
    public void onSuccess(ToEvaluateOrderListInfo response) {
        deliverToEvaluateList((ToEvaluateOrderListInfo) response);
    }

}
