/*
 * Final step of ProfileManager.updateBalance: once the getBaseInfo call started by
 * BlankInfoCallback reports back, it posts owner.blankInfo as 60117 and ignores the UserInfo it
 * receives.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.UserInfo;

class BalanceCallback implements ResponseCallback<UserInfo> {

	final ProfileManager owner;

	BalanceCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(UserInfo data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60117, owner.blankInfo));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		// A failed profile refresh also posts 60117 with the stored blankInfo, not an error
		// message.
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60117, owner.blankInfo));
		}
	}

}
