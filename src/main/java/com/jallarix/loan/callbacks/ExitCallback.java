/*
 * Finishes ProfileManager.resetSession: a successful repository logout posts 60011 and then logs
 * out of chat, while a failure posts 60012 and leaves the chat session alone.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

class ExitCallback implements ResponseCallback {

	final ProfileManager owner;

	ExitCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60011, data));
		}
		// Runs even when no handler is attached.
		owner.logoutChat();
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60012, errorno, strMsg);
	}

}
