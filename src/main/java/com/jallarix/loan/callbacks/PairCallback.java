/*
 * Created by ProfileManager.login, which passes a name and id to repository.login; both posts
 * depend on a handler still being attached, so nothing arrives after release.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

/**
 * Posts the login response as 60003 or the error as 60004.
 */
class PairCallback implements ResponseCallback {

	final ProfileManager owner;

	PairCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60003, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60004, errorno, strMsg);
	}

}
