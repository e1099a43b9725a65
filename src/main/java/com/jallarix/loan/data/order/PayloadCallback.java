/*
 * Carries the evaluateOrder reply back to the owner's Handler as 40029 with the untyped response,
 * or as 40030 with the error code and text in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;

class PayloadCallback implements ResponseCallback<Object> {
    final OrderRequestHandler owner;

    PayloadCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40030, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(Object json) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40029, json));
        }
    }
}
