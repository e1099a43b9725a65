/*
 * Any click on the bound view makes the message list activity reload its messages through
 * loadMessages.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class MessageListClickListener implements View.OnClickListener{
    final MessageListActivity activity;

	MessageListClickListener(MessageListActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(View v) {
    	activity.loadMessages();
    }
}
