package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.db.DatabaseHelper;
import com.jallarix.loan.model.profile.Message;
import com.jallarix.loan.model.profile.MessageType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the message-type rows, showing icon, title, summary, time, an unread badge, and a
 * divider between rows.
 */
public class MessageTypeAdapter extends BaseAdapter {

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	
	/**
	 * The default icon shows while loading or when the URL is empty. Images are cached in memory
	 * and on disk. A zero-length fade means no visible fade-in.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.icon_news_default)
	.showImageOnLoading(R.drawable.icon_news_default)
			.cacheInMemory(true).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(0)).imageScaleType(ImageScaleType.EXACTLY)
			.build();
	
	private Context context;
	private List<MessageType> types;
	private String userId;

	public MessageTypeAdapter(Context context, List<MessageType> types, String userId) {
		this.context = context;
		this.types = types;
		this.userId = userId;
	}

	@Override
	public int getCount() {
		int size = types.size();
		return size;
	}

	@Override
	public Object getItem(int position) {
		Object type = null;
		if (types.size() > 0 && position < types.size()) {
			type = types.get(position);
		}
		return type;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageTypeViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_message_type_item, null);
			holder = new MessageTypeViewHolder(this);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title);
			holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
			holder.unreadView = (TextView) convertView.findViewById(R.id.unread_num);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (MessageTypeViewHolder) convertView.getTag();
		}
		final MessageType type = types.get(position);
		// The item is stored under a keyed tag, so it does not overwrite the holder kept in the
		// plain tag.
		convertView.setTag(R.id.title, type);
		
		ImageLoader.getInstance().displayImage(type.icon,
				holder.iconView, displayOptions, null);
		holder.titleView.setText(type.title);
		
		//没有摘要时取本地最新一条消息
		if(!TextUtils.isEmpty(type.desc)){
			// A server time that does not parse is shown as raw text here. The local-message path
			// below leaves it blank instead.
			try{
				holder.timeView.setText(dateFormat.format(new Date((long)(Double.valueOf(type.time) * 1000))));
			}catch(NumberFormatException e){
				holder.timeView.setText(type.time);
			}
			holder.summaryView.setText(type.desc);
		}else{
			// The query runs on every bind of a row without a summary, and it reads only the
			// newest message of this type for this user.
			List<Message> messages = DatabaseHelper.getInstance(context.getApplicationContext()).findAll(
					Message.class,
					"type=" + DatabaseUtils.sqlEscapeString(String.valueOf(type.type))
							+ " and userid=" + DatabaseUtils.sqlEscapeString(String.valueOf(this.userId)),
					"time desc limit 1");
			if(messages != null && messages.size() > 0){
				Message message = messages.get(0);
				holder.summaryView.setText(message.desc);
				try{
					holder.timeView.setText(dateFormat.format(new Date((long)(Double.valueOf(message.time) * 1000))));
				}catch(NumberFormatException e){
					holder.timeView.setText("");
				}
			}
		}
		
		// The badge counts the ids in id_list and caps at "99+". For example, 150 shows "99+" and
		// 99 shows "99". INVISIBLE keeps the badge's space in the layout.
		if(type.id_list != null && type.id_list.length > 0){
			holder.unreadView.setVisibility(View.VISIBLE);
			String unreadMsg = type.id_list.length > 99 ? "99+" : String.valueOf(type.id_list.length);
			holder.unreadView.setText(unreadMsg);
		}else{
			holder.unreadView.setVisibility(View.INVISIBLE);
		}
		
		// The last row hides its divider. INVISIBLE keeps the row height the same as the others.
		if(position == getCount() - 1){
			holder.dividerView.setVisibility(View.INVISIBLE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
