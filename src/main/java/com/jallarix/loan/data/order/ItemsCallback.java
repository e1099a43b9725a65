/*
 * Reports the result of complainOrder to the owner's Handler: 40031 with the untyped response as
 * obj, or 40032 with the error code and text in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;

class ItemsCallback implements ResponseCallback<Object> {
    final OrderRequestHandler owner;

    ItemsCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40032, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40031, object));
        }
    }
}
