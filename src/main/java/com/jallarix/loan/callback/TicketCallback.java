/*
 * Forwards the ticket data requested by OrderApiImpl.getTicketsForOrder to the caller's
 * ResponseCallback, then removes this listener from the callbacks and tagCallbacks maps.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.TicketForOrder;

class TicketCallback extends AbstractCallback<TicketForOrder> {
	final OrderApiImpl apiImpl;
	
	TicketCallback(OrderApiImpl apiImpl) {
		super();
		this.apiImpl = apiImpl;
	}
	
	public void deliverResult(TicketForOrder orderTicket) {
		ResponseCallback<TicketForOrder> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onSuccess(orderTicket);
		}
		// Runs even when no caller was found, so the tag entry does not outlive the response.
		apiImpl.removeCallbackByValue(this);
	}
	
	@Override
	public void handleFailure(int errorCode, String message) {
		ResponseCallback<TicketForOrder> callback = apiImpl.callbacks.remove(this);
		if (callback != null) {
			callback.onFailure(errorCode, message);
		}
		apiImpl.removeCallbackByValue(this);
	}

	@Override
	public void onSuccess(TicketForOrder data) {
		deliverResult((TicketForOrder)data);
	}
}
