/*
 * Delivers the share reply as a list of strings. Success and failure both pull the caller's
 * ResponseCallback from owner.callbacks before calling it, making delivery one-shot. A request
 * cancelled or released earlier has no entry and is skipped. The token mapping is cleared
 * afterwards on either path.
 */
package com.jallarix.loan.api.impl;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

import java.util.ArrayList;

class ShareCallback extends AbstractCallback<ArrayList<String>> {
	final ApiServiceImpl owner;
	
	ShareCallback(ApiServiceImpl owner) {
		this.owner = owner;
	}

	public void deliverShareList(ArrayList<String> result) {
		ResponseCallback<ArrayList<String>> callback = owner.callbacks.remove(this);
		if (callback != null) {
			callback.onSuccess(result);
		}
		owner.removeCallback(this);
	}
	
	@Override
	public void handleFailure(int errorCode, String errorMessage) {
		ResponseCallback<ArrayList<String>> callback = owner.callbacks.remove(this);
		if (callback != null) {
			callback.onFailure(errorCode, errorMessage);
		}
		owner.removeCallback(this);
	}

	@Override
	public void handleSuccess(ArrayList<String> data) {
		deliverShareList(data);
	}

}
