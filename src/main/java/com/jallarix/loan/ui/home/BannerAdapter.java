/*
 * Feeds a list of banner entries to an adapter view, inflating one image row per entry and loading
 * its picture through the shared image loader. Every row's image height is fixed from the screen
 * width. Each row view also carries its entry and a 1-based position in tags, so click handlers
 * can read them back.
 */
package com.jallarix.loan.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.model.home.DiscoveryInfo;

import java.util.List;

/**
 * Banner列表适配器
 *
 */
public class BannerAdapter extends BaseAdapter {
	/**
	 * Row image height in pixels, computed once in the constructor from the screen width.
	 */
	private int bannerHeight;
	private Context context;
	private List<DiscoveryInfo.OpContents> banners;

	/**
	 * Shared display options: the default banner drawable stands in while loading, for an empty
	 * URL and on failure. Images are cached in memory and on disk, with a zero-length fade.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.banner_default)
		.showImageForEmptyUri(R.mipmap.banner_default)
		.showImageOnFail(R.mipmap.banner_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(0))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();

	/**
	 * 创建Banner适配器实例
	 * @param context 创建适配器实例的上下文
	 * @param banners Banner数据列表
	 */
	public BannerAdapter(Context context, List<DiscoveryInfo.OpContents> banners) {
		this.context = context;
		this.banners = banners;

		// Width times 25 divided by 69 keeps a 69:25 width-to-height ratio, and multiplying first
		// limits integer truncation; e.g. 1080 * 25 / 69 = 27000 / 69 = 391 pixels.
		bannerHeight = context.getResources().getDisplayMetrics().widthPixels * 25 / 69;
	}

	/**
	 * Banner列表元素数量
	 */
	@Override
	public int getCount() {
		return this.banners.size();
	}

	/**
	 * 获取指定下标（或位置）的Banner项
	 */
	@Override
	public Object getItem(int position) {
		// Returns null for an empty list or for a position at or past the end, instead of letting
		// the list throw.
		if(this.banners.size() > 0 && position < this.banners.size()) {
			return this.banners.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 从Banner列表中创建指定下标（或位置）的布局视图作为Banner
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BannerViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.discovery_item, null);
            holder = new BannerViewHolder(this);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);

            // 调整BannerView的尺寸
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // The height is set only on a newly inflated row; recycled rows keep it, which is
            // enough because the value is the same for every row.
            params.height = bannerHeight;
            holder.imageView.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder)convertView.getTag();
        }

        DiscoveryInfo.OpContents op = this.banners.get(position);
        // Both tags are rewritten on every bind, recycled or not, so a row's entry and its 1-based
        // position (e.g. 2 for position 1) always match what it shows.
        convertView.setTag(R.id.image, op);
        convertView.setTag(R.id.title, Integer.valueOf(position + 1));

        // Loads asynchronously into the holder's image view; the null argument means no loading
        // listener is attached.
        ImageLoader.getInstance().displayImage(op.img_url, holder.imageView, this.displayOptions, null);

        return convertView;
	}
}
