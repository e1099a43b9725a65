/*
 * Reports ContactPresenter.uploadClients: the response is posted as 40003 and a failure as 40004;
 * uploadContacts posts the same 40003 itself after saving locally.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

class ContactCallback implements ResponseCallback {

	final ContactPresenter owner;

	ContactCallback(ContactPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(40003, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(40004, errorno, strMsg);
	}

}
