package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

/**
 * Posts the answer from loadBanks (the nickname change) as 60131 or the error as 60132, only while a handler is set.
 */
class LimitListCallback implements ResponseCallback<Object> {

	final ProfileManager owner;

	LimitListCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60131, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		if (owner.handler != null) {
			owner.sendError(60132, errorno, strMsg);
		}
	}

}
