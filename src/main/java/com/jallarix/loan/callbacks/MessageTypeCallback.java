/*
 * Relays loadMessageTypes for MessageManager: the MessageType list is posted as 50001 while a
 * handler is attached, and a failure is reported as 50002 with the error code and message in the
 * bundle.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.MessageType;

import java.util.ArrayList;

class MessageTypeCallback implements ResponseCallback<ArrayList<MessageType>> {

	final MessageManager owner;

	MessageTypeCallback(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<MessageType> data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(50001, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(50002, errorno, strMsg);
	}

}
