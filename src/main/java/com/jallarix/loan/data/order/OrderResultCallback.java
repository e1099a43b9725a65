/*
 * Returns the postOrder submission result to the owner's Handler as 40001 with OrderResultInfo, or
 * as 40002 with the error code and text in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderResultInfo;

class OrderResultCallback implements ResponseCallback<OrderResultInfo> {
    final OrderRequestHandler owner;

    OrderResultCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        // No handler check is needed here, since sendError makes it.
        owner.sendError(40002, errorcode, errmsg);
    }

    @Override
    public void onSuccess(OrderResultInfo orderResultInfo) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40001, orderResultInfo));
        }
    }
}
