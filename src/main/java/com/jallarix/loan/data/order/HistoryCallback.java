/*
 * Delivers the untyped popEvaluateSucceeded reply to the owner's Handler as 40043, or as 40044
 * with the error code and text in the Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;

class HistoryCallback implements ResponseCallback<Object> {
    final OrderRequestHandler owner;

    HistoryCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40044, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (owner.handler != null) {
            // RecordsCallback posts the same 40043, so what alone does not identify the call.
            owner.handler.sendMessage(owner.handler.obtainMessage(40043, object));
        }
    }
}
