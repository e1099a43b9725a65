package com.jallarix.loan.util;

import com.jallarix.loan.model.common.City;

/**
 * 城市询问接口.
 */
public interface CityCallback {
    /**
     * 定位完成并已查询到城市的回调.
     * @param city 当前城市
     */
    void onCityReceived(City city);
}
