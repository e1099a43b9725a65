/*
 * Routes the outcome of the loan-name lookup started by OrderApiImpl.findLoanName to the caller's
 * ResponseCallback, then drops its own entries from the maps shared with that OrderApiImpl
 * instance.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.FindLoanNameResult;

class FindLoanNameCallback  extends AbstractCallback<FindLoanNameResult> {
	
	final OrderApiImpl apiImpl;
	
	FindLoanNameCallback(OrderApiImpl apiImpl) {
		super();
		this.apiImpl = apiImpl;
	}
	
	public void deliverResult(FindLoanNameResult findLoanNameResult) {
		// Removing instead of reading means a second delivery, or one after cancel(tag), finds
		// null and is ignored.
		ResponseCallback<FindLoanNameResult> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onSuccess(findLoanNameResult);
		}
		apiImpl.removeCallbackByValue(this);
	}
	
	@Override
	public void handleFailure(int errorCode, String message) {
		ResponseCallback<FindLoanNameResult> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onFailure(errorCode, message);
		}
		apiImpl.removeCallbackByValue(this);
	}

	@Override
	public void onSuccess(FindLoanNameResult data) {
		deliverResult((FindLoanNameResult)data);
	}
}
