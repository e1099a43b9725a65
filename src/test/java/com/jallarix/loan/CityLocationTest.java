package com.jallarix.loan;

import com.baidu.location.LocationClient;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.util.CityLocator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.jallarix.loan.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class CityLocationTest extends AppTestBase {

	/** A located, supported city is looked up, kept, and taken without asking on a later start. */
	@Test
	public void locatedCityIsUsedOnStart() {
		LocationClient.setMockLocation(39.9, 116.4, "北京市");
		CityLocator.getInstance(RuntimeEnvironment.getApplication())
				.requestCity(new CityLocateCallback(YztApplication.getInstance()));
		waitFor(() -> YztApplication.currentCity != null);
		assertEquals("116.4", api.last("common/get_city_from_location").params.get("longitude"));
		assertEquals("北京", YztApplication.currentCity.cityName);

		StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
		first.skipAd();
		assertNull(City.getCity(first));
		StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
		second.skipAd();
		assertEquals(MainActivity.class.getName(), next(second).getComponent().getClassName());
		assertNotNull(City.getCity(second));
	}

}
