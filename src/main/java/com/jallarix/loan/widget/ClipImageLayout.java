/*
 * Image-cropping container: a ClipZoomImageView and a ScanMaskView fill it, the mask added second
 * so it is drawn over the image. Both get the same horizontal padding, images go to the zoom view,
 * and getClippedBitmap returns that view's clip() result.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView zoomImage;
	private ScanMaskView borderView;

	/**
	 * 横向裁剪区距离屏幕边距
	 */
	private int horizontalPadding = 0;

	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		zoomImage = new ClipZoomImageView(context);
		borderView = new ScanMaskView(context);

		android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		this.addView(zoomImage, lp);
		this.addView(borderView, lp);

		// 计算内边距
		horizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
						.getDisplayMetrics());
		// horizontalPadding starts at 0, so the dp conversion above yields 0px until
		// setHorizontalPadding is called.
		zoomImage.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);

	}

	/**
	 * 对外公布设置边距的方法
	 */
	public void setHorizontalPadding(int mHorizontalPadding)
	{
		// The field and both children are updated with the new padding.
		this.horizontalPadding = mHorizontalPadding;
		// The value is passed on as given, without the dp conversion the constructor applies.
		zoomImage.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
	}

	/**
	 * 对外公布图片
	 * @param bitmap
	 */
	public void setImageBitmap(Bitmap bitmap)
	{
		zoomImage.setImageBitmap(bitmap);
	}
	
	/**
	 * 对外公布图片
	 * @param drawable
	 */
	public void setImageDrawable(Drawable drawable)
	{
		zoomImage.setImageDrawable(drawable);
	}

	/*
	 * 裁切
	 */
	public Bitmap getClippedBitmap()
	{
		return zoomImage.clip();
	}

	
}
