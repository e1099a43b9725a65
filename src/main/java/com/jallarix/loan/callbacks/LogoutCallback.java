package com.jallarix.loan.callbacks;

import com.easemob.EMCallBack;

/**
 * Chat logout result; no screen waits for it, so nothing is posted to the handler.
 */
class LogoutCallback implements EMCallBack {

	final ProfileManager owner;

	LogoutCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}

}
