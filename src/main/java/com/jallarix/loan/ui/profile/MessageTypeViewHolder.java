/*
 * Holds the title, time, summary, unread, icon and divider views of one message type row, together
 * with its owning adapter.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MessageTypeViewHolder {
	final MessageTypeAdapter adapter;

	public TextView titleView;
	public TextView timeView;
	public TextView summaryView;
	public TextView unreadView;
	public ImageView iconView;
	public View dividerView;

	MessageTypeViewHolder(MessageTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
