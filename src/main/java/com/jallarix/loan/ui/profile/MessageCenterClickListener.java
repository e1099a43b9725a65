/*
 * Any click on the bound view makes the message center reload its messages through
 * refreshMessages.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class MessageCenterClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

	MessageCenterClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshMessages();
	}
}
