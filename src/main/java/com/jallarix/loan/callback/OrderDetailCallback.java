/*
 * Routes an OrderDetailInfo, or an error, to the listener stored under this object in the owner's
 * callbacks map. After that it calls the owner's removeCallbackByValue. Both paths consume the
 * listener, so a single request gets a single answer.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderDetailInfo;

class OrderDetailCallback extends AbstractCallback<OrderDetailInfo> {

    OrderDetailCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverOrderDetail(OrderDetailInfo detailInfo) {
        // Null covers both a listener that was never registered and one already taken by an
        // earlier answer.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(detailInfo);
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
    public void onSuccess(OrderDetailInfo response) {
        deliverOrderDetail((OrderDetailInfo) response);
    }

}
