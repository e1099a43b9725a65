/*
 * Handles the results of loading one message type for the list screen. On success the first page
 * is read again from the local database, not taken from the message. On failure an error page or a
 * toast is shown. Every message ends the loading view and the pull-to-refresh state.
 */
package com.jallarix.loan.ui.profile;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.db.DatabaseHelper;

import java.util.List;

class MessageListHandler extends Handler {
	final MessageListActivity activity;

	MessageListHandler(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingLayout.hide();
		activity.listView.onRefreshComplete();
		switch (msg.what) {
		case 50005:
			// Resetting idList means the next pull-down passes null ids to loadMessages.
			activity.idList = null;
			activity.messages.clear();
			
			// Type and user id are quoted with sqlEscapeString, and rows come newest first, capped
			// at pageSize; e.g. pageSize 20 gives "time desc limit 20".
			List<com.jallarix.loan.model.profile.Message> messages = DatabaseHelper.getInstance(
					activity.getApplicationContext()).findAll(com.jallarix.loan.model.profile.Message.class,
					"type=" + DatabaseUtils.sqlEscapeString(String.valueOf(activity.type))
							+ " and  userid=" + DatabaseUtils.sqlEscapeString(String.valueOf(activity.userManager.getUserId())),
					"time desc limit " + activity.pageSize);
			
			activity.messages.addAll(messages);
			activity.adapter.notifyDataSetChanged();
			break;
		case 50006:
			Bundle data = msg.getData();
			int code = -1;
			String defaultMessage = activity.getString(R.string.error_page_message_error);
			if(data != null){
				code = data.getInt("error_code");
	        	defaultMessage = data.getString("error_message");
			}
			
			// When messages are already shown they stay on screen, and only the toast reports the
			// failure.
			if (activity.messages.isEmpty()){
				// Code -103 chooses the wifi image, the wifi message and a retry button; any other
				// code chooses the generic error and a refresh button.
				if (code == -103){
					activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
					activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
					activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
				}else{
					activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
					activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
					activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
				}
				activity.errorLayout.setVisibility(View.VISIBLE);
			}
			activity.showToast(defaultMessage);
			break;
		default:
			break;
		}
	}
}
