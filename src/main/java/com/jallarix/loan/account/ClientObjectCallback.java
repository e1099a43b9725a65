package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;

/**
 * Reports the upload outcome uncast; removing the entry means the listener hears at most once.
 */
class ClientObjectCallback extends AbstractCallback<Object> {
	final ClientSyncManager owner;
	
	ClientObjectCallback(ClientSyncManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleFailure(int errorCode, String errorMessage) {
		ResponseCallback listener = owner.pendingListeners.remove(this);
		if (listener != null) {
			listener.onFailure(errorCode, errorMessage);
		}
	}

	@Override
	public void handleSuccess(Object result) {
		ResponseCallback listener = owner.pendingListeners.remove(this);
		if (listener != null) {
			listener.onSuccess(result);
		}
	}
}
