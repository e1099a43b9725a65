/*
 * Stores a located city in the shared static YztApplication.currentCity, then broadcasts
 * "locate_city_success"; storing first means receivers already see the new city.
 */
package com.jallarix.loan;

import android.content.Intent;

import com.jallarix.loan.model.common.City;
import com.jallarix.loan.util.CityCallback;

class CityLocateCallback implements CityCallback {

	final YztApplication application;

    CityLocateCallback(YztApplication application) {
        this.application = application;
    }

    @Override
    public void onCityReceived(City city) {
        com.jallarix.loan.YztApplication.currentCity = city;
        application.sendBroadcast(new Intent("locate_city_success"));
    }
}
