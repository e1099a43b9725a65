/*
 * Binds a PeerNews list to rows that show an image, a title and a date, and reuses rows through a
 * PeerNewsViewHolder kept in each row's tag. Each bind stores the item and its 1-based position as
 * keyed tags on both the row and its image. It also attaches listeners that pass the tapped view
 * and a type string to one PeerNewsClickCallback, which can read the item back from that view.
 */
package com.jallarix.loan.ui.home;

import android.content.Context;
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
import com.jallarix.loan.model.home.PeerNews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 同行快讯列表
 */

public class PeerNewsAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners can reach it; while it is null, taps are ignored.
	 */
	PeerNewsClickCallback clickCallback;

	private List<PeerNews> peerNews;

	private Context context;
	
	/**
	 * Formats dates as year-month-day in the default locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.mipmap.product_icon_default)
	.showImageForEmptyUri(R.mipmap.product_icon_default)
	.showImageOnFail(R.mipmap.product_icon_default)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.displayer(new FadeInBitmapDisplayer(0))
	.imageScaleType(ImageScaleType.EXACTLY).build();   

	public PeerNewsAdapter(Context context, List<PeerNews> peerNews) {
		super();
		this.context = context;
		this.peerNews = peerNews;
	}

	public void setClickCallback(PeerNewsClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	@Override
	public int getCount() {
		return peerNews.size();
	}

	@Override
	public Object getItem(int position) {
		Object news = null;
		// Returns null rather than throwing when the list is empty or the position is at or past
		// its end.
		if(peerNews.size()>0 && position<peerNews.size()){
			news = peerNews.get(position);
		}
		return news;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeerNewsViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.main_peer_news_item,null);

			holder = new PeerNewsViewHolder(this);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (PeerNewsViewHolder) convertView.getTag();
		}

		PeerNews item = peerNews.get(position);
		// Tags are rewritten on every bind, so a recycled row never keeps its previous item. The
		// R.id.image key holds the item and R.id.title holds the 1-based position; for example,
		// row 0 gets 1.
		convertView.setTag(R.id.image, item);
		convertView.setTag(R.id.title, position+1);
		holder.image.setTag(R.id.image, item);
		holder.image.setTag(R.id.title, position+1);
		
		/** 设置点击监听器 */
		holder.image.setOnClickListener(new PeerNewsImageClickListener(this));
		convertView.setOnClickListener(new PeerNewsItemClickListener(this));
		
		/** 设置图片 */
		ImageLoader.getInstance().displayImage(item.img_url, holder.image, displayOptions,null);
		holder.title.setText(item.title);
		
		/** 转换时间 */
		try{
			// The date is read as seconds, possibly fractional, and scaled to milliseconds, so
			// "12.5" becomes 12500. A non-numeric value leaves the date blank.
			double time = Double.valueOf(item.date).doubleValue();
			long ldate = (long)(time * 1000);
			holder.date.setText(dateFormat.format(new Date(ldate)));
		}catch(NumberFormatException e){
			holder.date.setText("");
		}
		return convertView;
	}
	
}
