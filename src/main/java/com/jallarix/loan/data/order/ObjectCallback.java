/*
 * Reports the outcome of cancelOrder to the owner's Handler: 40019 with whatever object the API
 * returned, or 40020 with the error code and text in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;

class ObjectCallback implements ResponseCallback<Object> {
    final OrderRequestHandler owner;

    ObjectCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40020, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40019, object));
        }
    }
}
