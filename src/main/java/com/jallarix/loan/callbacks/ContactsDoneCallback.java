/*
 * Posts the result of loadLocalContacts, started by ContactPresenter.loadProfile, as 40005 while a
 * handler is set; onFailure sends nothing, so a failure reaches the handler as no message.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

class ContactsDoneCallback implements ResponseCallback {

	final ContactPresenter owner;

	ContactsDoneCallback(ContactPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(40005, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
	}

}
