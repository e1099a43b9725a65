/*
 * Delivers the order state progress fetched by OrderApiImpl.getOrderState to the caller, then
 * removes itself from both registration maps in OrderApiImpl.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderStateProgress;

class OrderStateCallback extends AbstractCallback<OrderStateProgress> {
	final OrderApiImpl apiImpl;

	OrderStateCallback(OrderApiImpl apiImpl) {
		super();
		this.apiImpl = apiImpl;
	}

	public void deliverResult(OrderStateProgress orderStateProgress) {
		// remove both looks up and unregisters, so the caller is notified at most once per
		// registration.
		ResponseCallback<OrderStateProgress> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onSuccess(orderStateProgress);
		}
		// tagCallbacks is keyed by tag, so a reverse scan is needed to find this listener's entry.
		apiImpl.removeCallbackByValue(this);
	}

	@Override
	public void handleFailure(int errorCode, String message) {
		ResponseCallback<OrderStateProgress> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onFailure(errorCode, message);
		}
		apiImpl.removeCallbackByValue(this);
	}

	@Override
	public void onSuccess(OrderStateProgress data) {
		deliverResult((OrderStateProgress)data);
	}
}
