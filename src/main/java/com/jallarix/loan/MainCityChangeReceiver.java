package com.jallarix.loan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallarix.loan.model.common.City;
import com.jallarix.loan.util.PopAdManager;

class MainCityChangeReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainCityChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The city change flow runs only once the home ad of the current city has been shown.
		if (PopAdManager.getInstance().hasShown("1" + activity.cityCode)) {
			City.changeCity(activity);
		}
	}
}
