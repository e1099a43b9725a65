/*
 * Posts the getTicketList response from ProfileManager.requestCoupons as 60037, or the failure as
 * 60038 with error code and message, only while a handler is attached.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

class FormSubmitCallback implements ResponseCallback<Object> {

	final ProfileManager owner;

	FormSubmitCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60037, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60038, errorno, strMsg);
	}

}
