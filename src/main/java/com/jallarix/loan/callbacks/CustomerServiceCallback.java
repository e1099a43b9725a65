/*
 * Relays getCustomerService for ProfileManager.fetchWithParam: a CustomerServiceInfo is posted as
 * 60043 when a handler exists, and a failure reaches the handler as 60044 with error_code and
 * error_message in the bundle.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CustomerServiceInfo;

class CustomerServiceCallback implements ResponseCallback<CustomerServiceInfo> {

	final ProfileManager owner;

	CustomerServiceCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(CustomerServiceInfo data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60043, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60044, errorno, strMsg);
	}

}
