/*
 * Requests the location again after a failed attempt, reusing the same activity listener. It
 * restores the waiting state: the location label text is set, the label is made visible, and the
 * retry view is hidden until the next result.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.util.CityLocator;

/**
 * 重试定位处理器
 *
 */
class RetryLocationListener implements View.OnClickListener {
	final LocationCallback owner;
	
	RetryLocationListener(LocationCallback owner) {
		this.owner = owner;
	}

	/**
	 * 重试定位事件
	 */
	@Override
	public void onClick(View v) {
		// 再次请求定位
		CityLocator.getInstance(this.owner.activity).requestCity(this.owner.activity.locationListener);
		this.owner.activity.cityNameView.setText(this.owner.activity.getString(R.string.location_label));
		this.owner.activity.findViewById(R.id.location_label).setVisibility(View.VISIBLE);
		this.owner.activity.locationFailRetryView.setVisibility(View.INVISIBLE);
	}
}
