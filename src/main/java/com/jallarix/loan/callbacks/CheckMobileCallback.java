/*
 * Carries the checkRegister answer for ProfileManager.checkMobile to the handler: a
 * CheckMobileResult is posted as 60023, and a failure as 60024 with error_code and error_message
 * set.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CheckMobileResult;

class CheckMobileCallback implements ResponseCallback<CheckMobileResult> {

	final ProfileManager owner;

	CheckMobileCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(CheckMobileResult data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60023, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60024, errorno, strMsg);
	}

}
