/*
 * Receives the located city for the city chooser and shows its name. On a null city it shows a
 * failure text, reveals the retry view and hides the location label. It also wires the retry view
 * to request the location again.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.util.CityCallback;

/**
 * 定位回调事件处理
 * 
 */
class LocationCallback implements CityCallback {
	final ChooseCityActivity activity;

	LocationCallback(ChooseCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * 定位回调处理
	 */
	@Override
	public void onCityReceived(City city) {
		if(city != null) {
		    this.activity.cityNameView.setText(city.cityName);
		} else {
		    this.activity.cityNameView.setText("定位失败");
			this.activity.locationFailRetryView.setVisibility(View.VISIBLE);
			this.activity.findViewById(R.id.location_label).setVisibility(View.INVISIBLE);
			// The retry listener keeps this callback so it can reach the activity later.
			this.activity.locationFailRetryView.setOnClickListener(new RetryLocationListener(this));
		}
	}
}
