/*
 * Posts the string list from getCalculatorCities, requested by ProfileManager.loadTags, as 60123
 * while a handler is attached, or the failure as 60124 through sendError.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

class OptionListCallback implements ResponseCallback<ArrayList<String>> {

	final ProfileManager owner;

	OptionListCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<String> data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60123, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60124, errorno, strMsg);
	}

}
