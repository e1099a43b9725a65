package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;

/**
 * Result of the shareOrderSucceeded call. Success posts 40043 with the untyped response, and
 * failure posts 40044.
 */
class RecordsCallback implements ResponseCallback<Object> {
    final OrderRequestHandler owner;

    RecordsCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int i, String s) {
        if (owner.handler != null) {
            owner.sendError(40044, i, s);
        }
    }

    @Override
    public void onSuccess(Object json) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40043, json));
        }
    }
}
