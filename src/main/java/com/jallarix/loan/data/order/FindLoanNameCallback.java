/*
 * Passes the loan-name lookup result to the owner's Handler as message 40023, or as 40024 with the
 * error in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.FindLoanNameResult;

class FindLoanNameCallback implements ResponseCallback<FindLoanNameResult> {
    final OrderRequestHandler owner;

    FindLoanNameCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40024, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(FindLoanNameResult object) {
        // The handler is checked at reply time, so a release() between request and reply drops the
        // result.
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40023, object));
        }
    }
}
