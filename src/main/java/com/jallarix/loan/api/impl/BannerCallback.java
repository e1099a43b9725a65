/*
 * Relays the splash-banner reply to the caller registered in the owning ApiServiceImpl. Both
 * success and failure take the caller's ResponseCallback out of owner.callbacks and invoke it only
 * if it is still there. It is gone after cancel or the last release. Both paths then drop this
 * callback's token entry.
 */
package com.jallarix.loan.api.impl;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.BannerInfo;

class BannerCallback extends AbstractCallback<BannerInfo> {
	final ApiServiceImpl owner;
	
	BannerCallback(ApiServiceImpl owner) {
		this.owner = owner;
	}

	public void deliverBanner(BannerInfo result) {
		ResponseCallback<BannerInfo> callback = owner.callbacks.remove(this);
		if (callback != null) {
			callback.onSuccess(result);
		}
		owner.removeCallback(this);
	}
	
	@Override
	public void handleFailure(int errorCode, String errorMessage) {
		ResponseCallback<BannerInfo> callback = owner.callbacks.remove(this);
		if (callback != null) {
			callback.onFailure(errorCode, errorMessage);
		}
		owner.removeCallback(this);
	}

	@Override
	public void handleSuccess(BannerInfo data) {
		deliverBanner(data);
	}

}
