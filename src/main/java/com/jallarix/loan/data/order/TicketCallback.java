/*
 * Delivers the order's ticket data to the owner's Handler as 40021 carrying TicketForOrder, or as
 * 40022 on failure with the error code and text in the Bundle, and posts nothing after release().
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.TicketForOrder;

class TicketCallback implements ResponseCallback<TicketForOrder> {
    final OrderRequestHandler owner;

    TicketCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40022, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(TicketForOrder ticketForOrder) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40021, ticketForOrder));
        }
    }
}
