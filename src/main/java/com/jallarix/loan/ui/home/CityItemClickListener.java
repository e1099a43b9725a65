/*
 * Handles a tap in the city list. It stores the tapped city as the activity's current city and
 * persists it, then records the located city's code under a preference key. It then leaves the
 * screen through the back action.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.YztApplication;
import com.jallarix.loan.analytics.SharedPrefManager;
import com.jallarix.loan.model.common.City;

/**
 * 选城市列表的点击事件处理
 *
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCityActivity activity;

	/**
	 * 创建列表点击侦听器的实例
	 * @param activity 选城市界面
	 */
	CityItemClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击城市，完成选城市事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The city comes from the adapter at the tapped position, so the adapter's items must be
		// City objects.
		this.activity.currentCity = (City) parent.getItemAtPosition(position);
		City.saveCity(this.activity, this.activity.currentCity);
		this.activity.hasCurrentCity = true;
		// Nothing is recorded when no city has been located.
		if (YztApplication.currentCity != null) {
			// 修改定位城市，忽略检测到的城市
			SharedPrefManager.getInstance().setString("ignore_location_city_change", YztApplication.currentCity.cityCode);
			SharedPrefManager.getInstance().commit();
		}

		this.activity.onBackPressed();
	}
}
