/*
 * Completes an order submission from OrderApiImpl.postOrder. Success passes the OrderResultInfo to
 * the caller, failure passes the error code and message, and either path unregisters this
 * listener.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderResultInfo;

class PostOrderCallback extends AbstractCallback<OrderResultInfo>{
	
	final OrderApiImpl apiImpl;

	PostOrderCallback(OrderApiImpl apiImpl) {
		super();
		this.apiImpl = apiImpl;
	}

	public void deliverResult(OrderResultInfo orderResultInfo) {
		// A null here means the request was cancelled, released or already answered, so nothing is
		// delivered.
		ResponseCallback<OrderResultInfo> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onSuccess(orderResultInfo);
		}
		apiImpl.removeCallbackByValue(this);
	}

	@Override
	public void handleFailure(int errorCode, String message) {
		ResponseCallback<OrderResultInfo> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onFailure(errorCode, message);
		}
		apiImpl.removeCallbackByValue(this);
	}

	@Override
	public void onSuccess(OrderResultInfo data) {
		deliverResult((OrderResultInfo)data);
	}
}
