/*
 * Applies the results of loading message types to the message center screen. On success the types
 * are merged into the activity's list and the list is redrawn. On failure an error page appears
 * only if no types are shown yet, and a toast always appears. Each message also ends the loading
 * view and the pull-to-refresh state.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.MessageType;
import com.jallarix.loan.ui.guide.FunctionGuideLauncher;

import java.util.ArrayList;

class MessageCenterHandler extends Handler {
	final MessageCenterActivity activity;

	MessageCenterHandler(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading view and listView.onRefreshComplete() run for every message, including unknown
		// what values.
		activity.loadingLayout.hide();
		activity.listView.onRefreshComplete();
		switch (msg.what) {
		case 50001:
			if (msg.obj != null) {
				ArrayList<MessageType> types = (ArrayList<MessageType>) msg.obj;
				for(MessageType type : types){
					
					//已存在的类型用新数据替换
					if(activity.messageTypes.contains(type)){
						// Removing before adding keeps one entry for each equal type, and the
						// updated entry moves to the end of the list.
						activity.messageTypes.remove(type);
					}
					activity.messageTypes.add(type);
				}
				activity.adapter.notifyDataSetChanged();
				
				// The guide launches after every successful load that carries data, right after
				// the list is redrawn.
				FunctionGuideLauncher.launchMessageListGuide(activity.getApplicationContext());
			}
			break;
		case 50002:
			Bundle data = msg.getData();
			// -1 and the generic error text are used only when no data bundle comes with the
			// message.
			int code = -1;
			String defaultMessage = activity.getString(R.string.error_page_message_error);
			if(data != null){
				code = data.getInt("error_code");
	        	defaultMessage = data.getString("error_message");
			}
			
			// When types are already on screen the list stays, and only the toast reports the
			// failure.
			if (activity.messageTypes.isEmpty()){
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
