package com.jallarix.loan.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.account.ClientSyncApi;
import com.jallarix.loan.account.ClientSyncManager;
import com.jallarix.loan.data.BaseHandlerPresenter;
import com.jallarix.loan.model.profile.ClientInfo;
import com.jallarix.loan.model.profile.ContactInfo;

import net.tsz.afinal.FinalDb;

import java.util.List;

/**
 * Presenter for client and contact sync; results reach the handler as what codes 40001–40005,
 * errors with "error_code" and "error_message" in the bundle.
 */
public class ContactPresenter extends BaseHandlerPresenter {

	private ClientSyncApi profileApi;

	public ContactPresenter(Handler handler) {
		super(handler);
		profileApi = ClientSyncManager.acquire();
	}

	/**
	 * Nulling the handler makes late callbacks drop their results.
	 */
	public void release() {
		this.handler = null;
		profileApi.release();
	}

	public void uploadClients(List<ClientInfo> clients) {
		profileApi.uploadClients(new ContactCallback(this), clients);
	}

	final void sendError(int what, int errorCode, String errorMessage) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			Bundle bundle = new Bundle();
			bundle.putInt("error_code", errorCode);
			bundle.putString("error_message", errorMessage);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Saves each contact, then posts 40003 with no payload, even for an empty list.
	 */
	public void uploadContacts(List<ContactInfo> contacts, Context context) {
		ProfileManager api = new ProfileManager(null);
		// The contacts are stored in a database named after the current user
		final FinalDb db = FinalDb.create(context, api.getUserId());
		api.release();
		for (int i = 0; i < contacts.size(); i++) {
			db.save(contacts.get(i));
		}
		handler.sendMessage(handler.obtainMessage(40003, null));
	}

	public void loadProfile() {
		profileApi.loadLocalContacts(new ContactsDoneCallback(this));
	}

	public void loadClients() {
		profileApi.downloadClients(new ClientCallback(this));
	}
}
