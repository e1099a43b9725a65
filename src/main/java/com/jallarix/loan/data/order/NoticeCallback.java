/*
 * Reports the popOrderEvaluate reply to the owner's Handler as 40037 with the raw response, or as
 * 40038 carrying the error code and text in the data Bundle, and sends nothing after release().
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;

class NoticeCallback implements ResponseCallback<Object> {
    final OrderRequestHandler owner;

    NoticeCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40038, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40037, object));
        }
    }
}
