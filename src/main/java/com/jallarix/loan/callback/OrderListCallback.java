/*
 * Delivers OrderListInfo results, or errors, to a listener the owner keeps in its
 * orderListCallbacks map under this object. Unlike the other callbacks here, it only reads the
 * entry and never clears it, so one listener can receive many answers.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderListInfo;

class OrderListCallback extends AbstractCallback<OrderListInfo> {

    final OrderApiImpl owner;

    OrderListCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    // The listener is only looked up, it stays registered for further results.
    public void deliverOrderList(OrderListInfo orderListInfo) {
        ResponseCallback callback = owner.orderListCallbacks.get(this);
        if (callback != null) {
            callback.onSuccess(orderListInfo);
        }
    }

    @Override
    public void handleFailure(int errorCode, String errorInfo) {
        // A failure also leaves the listener in place, so a later success for this object can
        // still reach it.
        ResponseCallback callback = owner.orderListCallbacks.get(this);
        if (callback != null) {
            callback.onFailure(errorCode, errorInfo);
        }
    }

    @Override
    public void onSuccess(OrderListInfo response) {
        deliverOrderList((OrderListInfo) response);
    }

}
