package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;

/**
 * Result of the popEvaluateList call. Success posts 40041 with the untyped response, and failure
 * posts 40042.
 */
class StatusCallback implements ResponseCallback<Object> {
    final OrderRequestHandler owner;

    StatusCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40042, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40041, object));
        }
    }
}
