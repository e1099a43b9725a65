/*
 * Handles one location fix for CityLocator. A successful fix stores the coordinates and asks for
 * the matching city, whose answer reaches CityHandler. Any other fix tells the waiting callbacks
 * null.
 */
package com.jallarix.loan.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位事件的监听器.
 */
class CityLocationListener implements BDLocationListener {
    final CityLocator locator;

    CityLocationListener(CityLocator instance) {
        locator = instance;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        int loc = location.getLocType();
        // GPS, network and the whole offline range of types count as success; every other type is
        // a failure.
        if (loc == BDLocation.TypeGpsLocation
                || loc == BDLocation.TypeNetWorkLocation
                || (loc >= BDLocation.TypeOffLineLocation && loc <= BDLocation.TypeOffLineLocationNetworkFail)) { // 定位成功
            locator.latitude = location.getLatitude();
            locator.longitude = location.getLongitude();
            Logger.debug(location.getAddrStr() + "" + locator.latitude
                    + ", lon:" + locator.longitude + ", 开始获取城市信息....");

            // 根据经纬度获取城市信息
            locator.cityRequester.getCity(String.valueOf(locator.longitude),
                    String.valueOf(locator.latitude),
                    "getlocationcity");

        } else {
            locator.notifyCallbacks(null);
        }
        // The client is stopped after every fix, successful or not, so each requestCity that needs
        // a location starts it again.
        locator.locationClient.stop();
    }
}
