package com.jallarix.loan.account;

import com.jallarix.loan.api.ApiTaskController;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.ClientInfo;

import java.util.List;

/**
 * Every operation reports its outcome only through the ResponseCallback passed in, never by return
 * value.
 */
public interface ClientSyncApi extends ApiTaskController {
	void loadLocalContacts(ResponseCallback listener);
	
	/**
	 * @param clients 要上传的客户信息
	 */
	void uploadClients(ResponseCallback listener, List<ClientInfo> clients);
	void downloadClients(ResponseCallback listener);
}
