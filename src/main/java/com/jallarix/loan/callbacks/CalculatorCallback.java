/*
 * Relays the getCalculatorResult reply started by ProfileManager.calculate: the CalculatorResult
 * goes to the handler as 60121 when one is attached, and a failure goes through sendError as
 * 60122.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CalculatorResult;

class CalculatorCallback implements ResponseCallback<CalculatorResult> {

	final ProfileManager owner;

	CalculatorCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(CalculatorResult data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60121, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60122, errorno, strMsg);
	}

}
