package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.ClientInfo;

import java.util.List;

/**
 * Delivers one downloaded client list to the listener ClientSyncManager registered for this
 * callback.
 */
class ClientListCallback extends AbstractCallback<List<ClientInfo>> {
	final ClientSyncManager owner;
	
	ClientListCallback(ClientSyncManager owner) {
		this.owner = owner;
	}
	
	public void onClientList(List<ClientInfo> clients) {
        // Once release has cleared the map, nothing is found here and the list is dropped.
        ResponseCallback listener = owner.pendingListeners.remove(this);
        if (listener != null) {
            listener.onSuccess(clients);
        }
	}

    @Override
    public void handleSuccess(List<ClientInfo> result) {
        onClientList((List<ClientInfo>) result);
    }


    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingListeners.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
