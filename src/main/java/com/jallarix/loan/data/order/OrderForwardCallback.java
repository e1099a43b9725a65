/*
 * Delivers the order-forward info to the owner's Handler as 40047, or the failure as 40048 with
 * the error code and text in the Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.OrderForwardInfo;

class OrderForwardCallback implements ResponseCallback<OrderForwardInfo> {
    final OrderRequestHandler owner;

    OrderForwardCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        // sendError does its own handler null check, so this message is dropped after release().
        owner.sendError(40048, errorcode, errmsg);
    }

    @Override
    public void onSuccess(OrderForwardInfo orderForwardInfo) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40047, orderForwardInfo));
        }
    }
}
