/*
 * Handles MessageManager.loadMessages: with a handler attached, it stores unseen messages in the
 * local database tagged with the current user, then posts the whole list as 50005; a failure posts
 * 50006.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.YztApplication;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.db.DatabaseHelper;
import com.jallarix.loan.model.profile.Message;

import java.util.ArrayList;

class MessageListCallback implements ResponseCallback<ArrayList<Message>> {

	final MessageManager owner;

	MessageListCallback(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ArrayList<Message> data) {
		if (owner.handler != null) {
			// A null or empty list skips the database but is still posted as 50005.
			if (data != null && data.size() > 0) {
				DatabaseHelper db = DatabaseHelper.getInstance(YztApplication.getInstance().getApplicationContext());
				// The value from getUserId is stamped on each new message as its user id.
				String userId = owner.cache.getUserId();
				// Stores only the messages not saved yet
				for (Message message : data) {
					// A row found by msg_id means the message is already stored, so it is left
					// unchanged.
					Message ret = db.findOne(message.msg_id, Message.class);
					if (ret == null) {
						message.setUserid(userId);
						db.save(message);
					}
				}
			}
			owner.handler.sendMessage(owner.handler.obtainMessage(50005, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(50006, errorno, strMsg);
	}

}
