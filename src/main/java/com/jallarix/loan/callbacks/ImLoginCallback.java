/*
 * Handles getImUserInfo for ProfileManager.loginIm: success posts the IM user info as 60039 and
 * then logs in to chat with it, so 60041 or 60042 follows.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.IMUserInfo;
import com.jallarix.loan.util.PasswordCodec;

class ImLoginCallback implements ResponseCallback<IMUserInfo> {

	final ProfileManager owner;

	ImLoginCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(IMUserInfo data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60039, data));

			// Chat login runs only inside the handler check; any decoding or login exception posts
			// 60042 with code -1 and an empty message.
			try {
				owner.loginChat(data.username, PasswordCodec.decode(data.password));
			} catch (Exception e) {
				e.printStackTrace();
				owner.sendError(60042, -1, "");
			}
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		// A failed lookup also reports the chat login as failed with 60042.
		owner.sendError(60040, errorno, strMsg);
		owner.sendError(60042, errorno, strMsg);
	}

}
