/*
 * Base for request builders: addCommonParams appends the current city's code as "city_code" when
 * City.getCity returns a city, and adds nothing otherwise.
 */
package com.jallarix.loan.api;

import com.jallarix.loan.BaseApplication;
import com.jallarix.loan.model.common.City;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseRequestParams {

	protected void addCommonParams(List<NameValuePair> nameValuePairs) {
		City city = City.getCity(BaseApplication.getContext());
		if(city != null){
            nameValuePairs.add(new BasicNameValuePair("city_code", city.cityCode));//当前城市
        }
	}

}
