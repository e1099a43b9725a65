/*
 * Presenter for message lists: loadMessageTypes and loadMessages start requests on the
 * MessageService instance, and their callbacks post 50001/50002 or 50005/50006 to the inherited
 * handler. release clears the handler before releasing both services, so replies arriving later
 * post nothing.
 */
package com.jallarix.loan.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.account.AccountService;
import com.jallarix.loan.account.MessageListApi;
import com.jallarix.loan.account.MessageService;
import com.jallarix.loan.account.ProfileService;
import com.jallarix.loan.data.BaseHandlerPresenter;

public class MessageManager extends BaseHandlerPresenter {

	private MessageListApi service;
	/**
	 * Package-private so MessageListCallback can read the user id it stamps on stored messages.
	 */
	ProfileService cache;

	public MessageManager(Handler handler) {
		super(handler);
		service = MessageService.getInstance();
		cache = AccountService.getInstance();
	}

	public void release() {
		this.handler = null;
		service.release();
		cache.release();
	}

	void sendError(int what, int errorCode, String errorMessage) {
		if (this.handler != null) {
			Message msg = this.handler.obtainMessage(what);
			Bundle bundle = new Bundle();
			bundle.putInt("error_code", errorCode);
			bundle.putString("error_message", errorMessage);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	public void loadMessageTypes(Object tag) {
		service.loadMessageTypes(new MessageTypeCallback(this), tag);
	}

	public void loadMessages(String startingId, String[] codes, Object tag) {
		service.loadMessages(new MessageListCallback(this), startingId, codes, tag);
	}

}
