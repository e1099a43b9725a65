/*
 * Forwards the findPasswordPreCheck response requested by ProfileManager.fetchById to the handler
 * as 60001, or its failure as 60002 through sendError.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

class DetailCallback implements ResponseCallback {

	final ProfileManager owner;

	DetailCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60001, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60002, errorno, strMsg);
	}

}
