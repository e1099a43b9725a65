/*
 * Posts the getBaseInfo reply for ProfileManager.loadUserProfile as 60115 with the UserInfo, or a
 * failure as 60116 through sendError; nothing is posted once release has cleared the handler.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.UserInfo;

class UserProfileCallback implements ResponseCallback<UserInfo> {

	final ProfileManager owner;

	UserProfileCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(UserInfo data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60115, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60116, errorno, strMsg);
	}

}
