/*
 * Hands the result of OrderApiImpl.getOrderDetailModify to the registered ResponseCallback on
 * success or failure, and clears this listener's entries in the callbacks and tagCallbacks maps of
 * that instance.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.OrderDetailInfo;

class OrderDetailModifyCallback  extends AbstractCallback<OrderDetailInfo> {
	
	final OrderApiImpl apiImpl;

	OrderDetailModifyCallback(OrderApiImpl apiImpl) {
		super();
		this.apiImpl = apiImpl;
	}
	
	public void deliverResult(OrderDetailInfo orderDetailInfo) {
		ResponseCallback<OrderDetailInfo> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onSuccess(orderDetailInfo);
		}
		apiImpl.removeCallbackByValue(this);
	}
	
	@Override
	public void handleFailure(int errorCode, String message) {
		// If cancel(tag) already removed the mapping, callback is null and the error is dropped;
		// the tag entry is still cleaned up below.
		ResponseCallback<OrderDetailInfo> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onFailure(errorCode, message);
		}
		apiImpl.removeCallbackByValue(this);
	}

	@Override
	public void onSuccess(OrderDetailInfo data) {
		deliverResult((OrderDetailInfo)data);
	}
}
