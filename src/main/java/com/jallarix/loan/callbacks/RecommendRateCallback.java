/*
 * Relays the getRecommendRate reply from ProfileManager.queryRecommend: the RecommendRate is
 * posted as 60119 while a handler is set, and a failure becomes a 60120 message carrying
 * error_code and error_message.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.RecommendRate;

class RecommendRateCallback implements ResponseCallback<RecommendRate> {

	final ProfileManager owner;

	RecommendRateCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(RecommendRate data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60119, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60120, errorno, strMsg);
	}

}
