/*
 * Reads the next page of stored messages for the current type and user and appends it to the list;
 * an empty page shows a toast instead.
 */
package com.jallarix.loan.ui.profile;

import android.database.DatabaseUtils;

import com.jallarix.loan.db.DatabaseHelper;
import com.jallarix.loan.model.profile.Message;

import java.util.List;

class MessageListLoadMoreTask implements Runnable {
	final MessageListRefreshListener listener;

	MessageListLoadMoreTask(MessageListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		List<Message> newMessages = DatabaseHelper.getInstance(
				listener.activity.getApplicationContext()).findAll(
				Message.class,
				"type=" + DatabaseUtils.sqlEscapeString(String.valueOf(listener.activity.type))
						+ " and userid="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(listener.activity.userManager.getUserId())),
				"time desc limit " + listener.activity.messages.size() + ","
						+ listener.activity.pageSize);
		if (newMessages.size() > 0) {
			listener.activity.messages.addAll(newMessages);
			listener.activity.adapter.notifyDataSetChanged();
		} else {
			listener.activity.showToast("已最有一页");
		}
		// Ends the pull-up state whether or not any rows were added.
		listener.activity.listView.onRefreshComplete();
	}

}
