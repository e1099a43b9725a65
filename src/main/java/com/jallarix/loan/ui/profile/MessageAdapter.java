/*
 * Binds message records to rows that show a title, a month-and-day date and a description. Rows
 * reuse a MessageViewHolder kept as the view tag, and each row also carries its Message under the
 * title id key.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Shows month and day only, with no year or time of day.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	
	private Context context;
	private List<Message> messages;

	public MessageAdapter(Context context, List<Message> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		int size = messages.size();
		return size;
	}

	@Override
	public Object getItem(int position) {
		Object message = null;
		// An empty list, or a position at or past the end, returns null instead of throwing.
		if (messages.size() > 0 && position < messages.size()) {
			message = messages.get(position);
		}
		return message;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageViewHolder holder;
		// Views and holder are created only for new rows; a recycled row reads its holder back
		// from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_message, null);
			holder = new MessageViewHolder(this);
			
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txt_time);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.descView = (TextView) convertView.findViewById(R.id.txt_msg);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		final Message message = messages.get(position);
		convertView.setTag(R.id.txt_title, message);
		
		holder.titleView.setText(message.title);
		try{
			// time holds seconds as text and may be fractional; e.g. "1.5" becomes 1500 ms before
			// it is formatted.
			holder.timeView.setText(dateFormat.format(new Date((long)(Double.valueOf(message.time) * 1000))));
		}catch(NumberFormatException e){
			holder.timeView.setText("");
		}
		holder.descView.setText(message.desc);

		return convertView;
	}
}
