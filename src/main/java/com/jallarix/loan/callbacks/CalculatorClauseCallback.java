/*
 * Relays the getCalculatorPeriodAndType reply requested by ProfileManager.loadClause: the
 * CalculatorClause is posted as 60125 while a handler is attached, and a failure becomes a 60126
 * error message.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CalculatorClause;

class CalculatorClauseCallback implements ResponseCallback<CalculatorClause> {

	final ProfileManager owner;

	CalculatorClauseCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(CalculatorClause data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60125, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60126, errorno, strMsg);
	}

}
