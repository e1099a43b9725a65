/*
 * Handles ContactPresenter.loadClients, which calls downloadClients: the downloaded data is posted
 * as 40001, and a failure is sent as 40002 with the error in a bundle.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

class ClientCallback implements ResponseCallback {

	final ContactPresenter owner;

	ClientCallback(ContactPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(40001, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(40002, errorno, strMsg);
	}

}
