/*
 * Forwards the order-state reply from getOrderState to the owner's Handler as 40015 with
 * OrderStateProgress, or as 40016 with the error in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderStateProgress;

/**
 * 查询订单状态
 */
class OrderProgressCallback implements ResponseCallback<OrderStateProgress> {
    final OrderRequestHandler owner;

    OrderProgressCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40016, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(OrderStateProgress orderStateProgress) {
        if (owner.handler != null) {
            // The handler is read at reply time, so a release() after the request was sent stops
            // this post.
            owner.handler.sendMessage(owner.handler.obtainMessage(40015, orderStateProgress));
        }
    }
}
