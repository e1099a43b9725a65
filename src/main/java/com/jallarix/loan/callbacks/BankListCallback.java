/*
 * Reports the result of ProfileManager.loadBankList, which calls getSecureBankList: the list is
 * posted as 60109, and a failure as 60110 with its code and message in the bundle.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.OpeningBankInfo;

import java.util.ArrayList;

class BankListCallback implements ResponseCallback<ArrayList<OpeningBankInfo>> {

	final ProfileManager owner;

	BankListCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<OpeningBankInfo> data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60109, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		// Nothing is posted once release has cleared the handler.
		if (owner.handler != null) {
			owner.sendError(60110, errorno, strMsg);
		}
	}

}
