/*
 * Last stage of ProfileManager.loadLimit: when the getBaseInfo refresh started by SettingCallback
 * ends, it posts owner.cachedResult as 60025, whether the refresh succeeded or failed; its own
 * argument is ignored.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.UserInfo;

class LimitCallback implements ResponseCallback<UserInfo> {

	final ProfileManager owner;

	LimitCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(UserInfo data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60025, owner.cachedResult));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60025, owner.cachedResult));
		}
	}

}
