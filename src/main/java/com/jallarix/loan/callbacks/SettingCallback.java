/*
 * Middle stage of ProfileManager.loadLimit: a createTradePassword success starts a profile refresh
 * with the wrapped LimitCallback and keeps the reply in owner.cachedResult, while a failure posts
 * 60026 and stops the chain.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

class SettingCallback implements ResponseCallback {

	final ProfileManager owner;
	final ResponseCallback callback;

	SettingCallback(ProfileManager owner, ResponseCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		// Refreshes the user profile; the result is reported once that finishes
		owner.repository.getBaseInfo(callback);
		owner.cachedResult = data;
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60026, errorno, strMsg);
	}

}
