/*
 * Caches a banner row's image view so recycled rows skip the view lookup.
 */
package com.jallarix.loan.ui.home;

import android.widget.ImageView;

/**
 * 显示Banner的视图结构
 *
 */
class BannerViewHolder {
	public ImageView imageView;

	final BannerAdapter adapter;

	BannerViewHolder(BannerAdapter adapter) {
		this.adapter = adapter;
	}
}
