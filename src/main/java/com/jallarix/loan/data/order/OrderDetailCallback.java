package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderDetailInfo;

/**
 * Result of getOrderDetail. It shares OrderDetailInfo with OrderDetailReplyCallback but uses
 * 40017/40018 so the two replies stay distinct.
 */
class OrderDetailCallback implements ResponseCallback<OrderDetailInfo> {
    final OrderRequestHandler owner;

    OrderDetailCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int i, String s) {
        if(owner.handler != null){
            owner.sendError(40018,i,s);
        }
    }

    @Override
    public void onSuccess(OrderDetailInfo orderDetailInfo) {
        if(owner.handler != null){
            owner.handler.sendMessage(owner.handler.obtainMessage(40017, orderDetailInfo));
        }
    }
}
