/*
 * Posts the branch list from ProfileManager.loadBranches, fetched by getSecureBankCities with the
 * given code, as 60113, or the failure as 60114 with the error code and message in a bundle.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

class BranchListCallback implements ResponseCallback<ArrayList<String>> {

	final ProfileManager owner;

	BranchListCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<String> data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60113, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		if (owner.handler != null) {
			owner.sendError(60114, errorno, strMsg);
		}
	}

}
