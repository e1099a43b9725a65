/*
 * Delivers the getOrderDetail service result for queryOrderDetail to the owner's Handler as 40005
 * with OrderDetailInfo, or as 40006 on failure.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderDetailInfo;

class OrderDetailReplyCallback implements ResponseCallback<OrderDetailInfo> {
    final OrderRequestHandler owner;

    OrderDetailReplyCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        // There is no null check here because sendError itself skips posting when the handler is
        // null.
        owner.sendError(40006, errorcode, errmsg);
    }

    @Override
    public void onSuccess(OrderDetailInfo orderDetailInfo) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40005, orderDetailInfo));
        }
    }
}
