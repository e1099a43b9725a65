/*
 * Holds one message row's title, time and description views, found once for each inflated row.
 */
package com.jallarix.loan.ui.profile;

import android.widget.TextView;

class MessageViewHolder {
	final MessageAdapter adapter;

	public TextView titleView;
	public TextView timeView;
	public TextView descView;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
