/*
 * Hands the evaluation-tag strings from getEvaluationTags to the owner's Handler as 40027, or
 * reports failure as 40028 with the error code and text in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

class StringListCallback implements ResponseCallback<ArrayList<String>> {
    final OrderRequestHandler owner;

    StringListCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40028, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(ArrayList<String> strings) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40027, strings));
        }
    }
}
