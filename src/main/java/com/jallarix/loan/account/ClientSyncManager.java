package com.jallarix.loan.account;

import com.google.gson.Gson;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.BaseRequestParams;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.ClientInfo;
import com.jallarix.loan.net.JsonNetworkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reference-counted singleton: each acquire must be matched by one release, and the last release
 * discards the instance and its pending listeners.
 */
public class ClientSyncManager extends BaseRequestParams implements
		ClientSyncApi {
	private static ClientSyncManager instance;
	private static int refCount = 0;
	Map<AbstractCallback, ResponseCallback> pendingListeners = new HashMap<AbstractCallback, ResponseCallback>();
	
	private Map<Object, AbstractCallback> pendingCallbacks = new HashMap<Object, AbstractCallback>();

	private ClientSyncManager() {
		init();
	}

	public static ClientSyncManager acquire() {
		if (instance == null) {
			synchronized (ClientSyncManager.class) {
				if (instance == null) {
					instance = new ClientSyncManager();
				}
			}
		}

		// Counted for every caller, including the one that created the instance.
		synchronized (ClientSyncManager.class) {
			refCount++;
		}

		return instance;
	}

	private void init() {
	}

	@Override
	public void release() {
		synchronized (ClientSyncManager.class) {
			refCount--;
			// Clearing the maps means responses still in flight find no listener and are dropped.
			if (refCount == 0) {
				instance = null;
                pendingListeners.clear();
                pendingCallbacks.clear();
			}
		}
	}

	@Override
	public void loadLocalContacts(ResponseCallback listener) {
		// A new thread is started on each call, and the listener is invoked from that thread, not
		// from the caller's.
		new Thread(new ContactsLoader(this, listener)).start();
	}

	@Override
	public void uploadClients(ResponseCallback listener, List<ClientInfo> clients) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole client list travels as a single JSON string parameter, in the POST body.
		params.add(new BasicNameValuePair("client_list_str", new Gson().toJson(clients)));
		
		ClientObjectCallback clientObjectCallback = new ClientObjectCallback(this);
		// Registered before enqueueing, so a response that arrives quickly still finds its
		// listener.
		pendingListeners.put(clientObjectCallback, listener);
		JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
		jsonNetworkApi.setListener(clientObjectCallback);
		addCommonParams(params);
		jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                        + "client/upload_client_list", params,
				1);
	}

	@Override
	public void cancel(Object tag) {
	}

	@Override
	public void downloadClients(ResponseCallback listener) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		
		ClientListCallback clientListCallback = new ClientListCallback(this);
		pendingListeners.put(clientListCallback, listener);
		JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
		jsonNetworkApi.setListener(clientListCallback);
		addCommonParams(params);
		jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
				+ "client/download_client_list", params,
				1);
	}

}
