/*
 * Delivers one page of the order list to the owner's Handler as 40003 carrying OrderListInfo, or
 * as 40004 on failure with the error in the Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderListInfo;

class OrderListCallback implements ResponseCallback<OrderListInfo> {
    final OrderRequestHandler owner;

    OrderListCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        // This needs no handler check, because sendError posts nothing once release() has cleared
        // the handler.
        owner.sendError(40004, errorcode, errmsg);
    }

    @Override
    public void onSuccess(OrderListInfo orderListInfo) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40003, orderListInfo));
        }
    }
}
