/*
 * Posts the list from getSecureBankProvinces, requested by ProfileManager.loadCities, as 60111, or
 * a failure as 60112; both are skipped once release has set the handler to null.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

class CityListCallback implements ResponseCallback<ArrayList<String>> {

	final ProfileManager owner;

	CityListCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<String> data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60111, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		if (owner.handler != null) {
			owner.sendError(60112, errorno, strMsg);
		}
	}

}
