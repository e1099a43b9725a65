/*
 * First stage of ProfileManager.updateBalance: a bindSecureBank success is kept and the profile is
 * refreshed with the wrapped callback, while a failure posts 60118 and ends the chain there.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.BlankInfo;

class BlankInfoCallback implements ResponseCallback<BlankInfo> {

	final ProfileManager owner;
	final ResponseCallback callback;

	BlankInfoCallback(ProfileManager owner, ResponseCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(BlankInfo data) {
		// Stored before the refresh starts, so BalanceCallback can post it as 60117.
		owner.blankInfo = data;
		owner.repository.getBaseInfo(callback);
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60118, errorno, strMsg);
	}

}
