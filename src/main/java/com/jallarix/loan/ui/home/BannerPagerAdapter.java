/*
 * Feeds a ViewPager with banner pages built from a BannerInfo list and handles taps on them.
 * getCount reports a thousand times the list size, and instantiateItem maps each position back
 * with a modulo, so swiping keeps cycling over the same banners. Each page's image carries its
 * BannerInfo and list index as tags. onClick reads those tags back, picks a launch, a dialog or a
 * toast from the banner's action, and then reports the click.
 */
package com.jallarix.loan.ui.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.model.home.BannerInfo;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.IntentRouter;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 轮播图 适配器类
 */

public class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
	
	private ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();
	private Context appContext;
	private WeakReference<Activity> activityRef;
	private ImageLoader imageLoader = null;
	/**
	 * Every load state (loading, empty URI, failure) shows the same default banner. Images are
	 * cached in memory and on disk, and the zero-length fade makes them appear without animation.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.mipmap.banner_default)
	.showImageForEmptyUri(R.mipmap.banner_default)
	.showImageOnFail(R.mipmap.banner_default)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.displayer(new FadeInBitmapDisplayer(0))
	.imageScaleType(ImageScaleType.EXACTLY).build();   
	
	public BannerPagerAdapter(Context context,ArrayList<BannerInfo> banners) {
		// context must be an Activity; the cast fails for any other Context. Views other than the
		// dialog, and launches, use the application context.
		activityRef = new WeakReference<Activity>((Activity) context);
		appContext = context.getApplicationContext();
		// The caller's list is kept, not copied, so later changes to it show up after
		// notifyDataSetChanged.
		this.banners = banners;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Removes the page root that instantiateItem added; the object passed in is that same view.
	 */
	@Override  
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager)collection).removeView((View)view);
	}

	@Override
	// 设置一个很大的count,达到循环效果
	public int getCount() {
		// Example: 3 banners give 3000 pages, and instantiateItem maps position 1234 to index 1234
		// % 3 = 1. An empty list gives 0 pages.
		return banners.size()*1000 ;
	}
	
	@Override
    public int getItemPosition(Object object) {
         
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// replaced banner data is shown instead of stale pages.
		return POSITION_NONE;
    }

	@Override
	public Object instantiateItem(View collection, int position) {
		if(collection==null){
			return null;
		}
		int index = position % banners.size();
		BannerInfo info = banners.get(index);
		
		// The layout is inflated with no parent and attached below, because the pager itself adds
		// and removes pages.
		ViewGroup layout = (ViewGroup)LayoutInflater.from(appContext).inflate(R.layout.banner_item, null);
		
		ImageView imageView= (ImageView) layout.findViewById(R.id.banner_bg);
		TextView textView= (TextView) layout.findViewById(R.id.banner_title);
		
		textView.setText(info.title);
		
		// With no image URL the loader is not called, and the image view keeps whatever the layout
		// sets.
		if(info.imageurl!=null){
			imageLoader.displayImage(info.imageurl, imageView,displayOptions,null);
		}
		imageView.setClickable(true);
		imageView.setFocusable(true);
		// The BannerInfo goes in the plain tag and the 0-based list index goes under the banner_bg
		// key. onClick reads both back from this same view.
		imageView.setTag(info);
		imageView.setTag(R.id.banner_bg, index);
		imageView.setOnClickListener(this);

		((ViewPager) collection).addView(layout);
		return layout;
	}
	
	@Override  
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key object returned by instantiateItem is the page view itself, so identity is the
		// match.
		return arg0 == arg1;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View view) {
		boolean hasHandler = true;
		BannerInfo info = (BannerInfo) view.getTag();
		// The index is shifted to 1-based for the share bean and the click report.
		int index = (Integer) view.getTag(R.id.banner_bg) + 1; 
		Intent intent = null;
		// Actions are matched case-insensitively. An empty, unknown or unusable action leaves
		// intent null and falls through to the alert toast below.
		if(!TextUtils.isEmpty(info.action)){
			if("openUrl".equalsIgnoreCase(info.action)){
				if(!TextUtils.isEmpty(info.extra_data)){
					intent = new Intent(appContext.getApplicationContext(),H5Activity.class);
					intent.putExtra("url",info.extra_data);
					intent.putExtra("isShare",true);
					//需要分享需要传分享数据
					intent.putExtra("share_report",ReportUtil.newShareBean(info.title,info.extra_data,"banner",index));
				}
			}else if("openAppPage".equalsIgnoreCase(info.action)){
				// The router picks the target from extra_data; a null result also falls through to
				// the alert toast.
				intent = IntentRouter.createIntent(appContext,info.extra_data);
			}else if("openUrlWithBroswer".equalsIgnoreCase(info.action)){
				if(!TextUtils.isEmpty(info.extra_data)){
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse(info.extra_data));
				}
			}else if("showDialog".equalsIgnoreCase(info.action)){
				if(!TextUtils.isEmpty(info.extra_data)){
					// Marks the click as handled, so neither a launch nor the alert toast follows.
					// With empty extra_data this is skipped and the toast path still runs.
					hasHandler = false;
					// A dialog needs a live Activity window, so the weakly held Activity is used.
					// The dialog is skipped if that Activity has been collected or is finishing.
					Activity activity = activityRef.get();
					if(activity != null && !activity.isFinishing()){
						ConfirmDialog dialog = new ConfirmDialog(activity);
						dialog.setTitle(info.title);
						dialog.setMessage(info.extra_data);
						dialog.setCenterButton("确定", new DismissDialogClickListener(this,dialog));
						dialog.show();
					}
				}
			}
		}
		
		if(hasHandler){
			if(intent!=null){
				// This flag is required because the launch goes through the application context
				// rather than an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
				if ( appContext instanceof Activity ){
					Activity activity = (Activity) appContext;
					activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_staying);
				}
			}else if (!TextUtils.isEmpty(info.alert)){
				/*显示提示信息*/
				Toast.makeText(appContext, info.alert, Toast.LENGTH_LONG).show();
			}
		}
		
		// Reporting runs for every click, whichever branch handled it.
		ReportUtil.reportBannerClick(2,index,info.extra_data,info.title);
		StatService.trackCustomEvent(appContext, "home_bannerClick", "点击banner");
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}
}
