/*
 * Chat login listener used by ProfileManager.loginChat: success posts 60041 with no payload, an
 * error posts 60042 through sendError, and progress updates are dropped.
 */
package com.jallarix.loan.callbacks;

import com.easemob.EMCallBack;

class ChatLoginCallback implements EMCallBack {

	final ProfileManager owner;

	ChatLoginCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60041, null));
		}
	}

	@Override
	public void onError(int code, String message) {
		owner.sendError(60042, code, message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

}
