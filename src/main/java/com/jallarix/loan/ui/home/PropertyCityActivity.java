/*
 * Three-column picker for province, city and area that returns the choice to the caller. The data
 * comes from HousePropertyInfo's cache when it has one, or else from OrderRequestHandler, whose
 * reply reaches the handler. Filling the provinces selects the first province and its first city,
 * and shows that city's areas. The error layout doubles as a retry screen, and onResume retries
 * while it is showing.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.order.HousePropertyInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.profile.AreaListAdapter;
import com.jallarix.loan.ui.profile.CityListAdapter;
import com.jallarix.loan.ui.profile.ProvinceListAdapter;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyCityActivity extends BaseActivity {

	private static final String TAG = PropertyCityActivity.class.getName();

	/**
	 * Shared with the province adapter; created in onCreate before initViews.
	 */
	private List<HousePropertyInfo.ProvinceInfo> provinces;
	private List<HousePropertyInfo.CityInfo> cities;
	List<HousePropertyInfo.AreaInfo> areas;
	private Map<String, List<HousePropertyInfo.CityInfo>> cityMap;
	private OrderRequestHandler presenter;
	private Handler handler = new PropertyCityHandler(this);

	private TextView titleView;
	private ListView provinceList, cityList, areaList;

	LoadingLayout loadingLayout;
	ErrorLayout errorLayout;

	ProvinceListAdapter provinceAdapter;
	CityListAdapter cityAdapter;
	AreaListAdapter areaAdapter;

	/**
	 * Current selections, reset to the first entries whenever data is applied.
	 */
	HousePropertyInfo.ProvinceInfo selectedProvince;
	HousePropertyInfo.CityInfo selectedCity;

	/**
	 * Writes the choice into the launching intent and finishes with result code 101. With no city,
	 * the province name is also returned as the city and no city_id is set; area and area_id are
	 * added only when an area is given. For example, province P with no city returns province=P
	 * and city=P.
	 */
	final void returnSelection(HousePropertyInfo.ProvinceInfo placeProvince,
	                           HousePropertyInfo.CityInfo placeCity,
	                           HousePropertyInfo.AreaInfo placeArea) {
		Intent intent = getIntent();
		intent.putExtra("province", placeProvince.provinceName);
		intent.putExtra("province_id", placeProvince.provinceId);
		if (placeCity == null) {
			intent.putExtra("city", placeProvince.provinceName);
		} else {
			intent.putExtra("city", placeCity.cityName);
			intent.putExtra("city_id", placeCity.cityId);
		}
		if (placeArea != null) {
			intent.putExtra("area", placeArea.areaName);
			intent.putExtra("area_id", placeArea.areaId);
		}
		setResult(101, intent);
		finish();
	}

	/**
	 * Replaces the province list and cascades to cities and areas through showCities. When
	 * province_city is null the lists are left as they were, and the error layout shows a no-data
	 * image and message.
	 */
	void applyPropertyInfo(HousePropertyInfo housePropertyInfo) {
		if (housePropertyInfo.province_city != null) {
			provinces.clear();
			provinces.addAll(housePropertyInfo.province_city);
			provinceAdapter.notifyDataSetChanged();
			selectedProvince = housePropertyInfo.province_city.get(0);
			provinceAdapter.setSelectedName(selectedProvince.provinceName);
			List<HousePropertyInfo.CityInfo> cityList = selectedProvince.citys;
			showCities(cityList);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.setErrorImg(R.mipmap.emptypage_icon_nodata);
			errorLayout.setErrorMsg("未获取到城市信息");
		}
	}

	/**
	 * The first city is selected. The area list is replaced by that city's areas and left empty
	 * when it has none.
	 */
	void showCities(List<HousePropertyInfo.CityInfo> cityList) {
		// A null list changes nothing, so the previous cities and areas stay shown.
		if (cityList != null) {
			selectedCity = cityList.get(0);
			cityAdapter.setSelectedName(selectedCity.cityName);
			cities.clear();
			cities.addAll(cityList);
			cityAdapter.notifyDataSetChanged();
			ArrayList<HousePropertyInfo.AreaInfo> list = cityList.get(0).areas;
			areas.clear();
			if (list != null) {
				areas.addAll(list);
			}
			areaAdapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txt_title);
		provinceList = (ListView) findViewById(R.id.province_list);
		cityList = (ListView) findViewById(R.id.city_list);
		areaList = (ListView) findViewById(R.id.area_list);
		provinceAdapter = new ProvinceListAdapter(this, provinces);
		provinceList.setAdapter(provinceAdapter);
		provinceList.setOnItemClickListener(new ProvinceClickListener(this));

		cities = new ArrayList<>();
		cityAdapter = new CityListAdapter(this, cities);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(new PropertyCityClickListener(this));
		areas = new ArrayList<>();
		areaAdapter = new AreaListAdapter(this, areas);
		areaList.setAdapter(areaAdapter);
		areaList.setOnItemClickListener(new AreaClickListener(this));

		findViewById(R.id.img_back).setOnClickListener(new FinishClickListener(this));

		Intent intent = getIntent();
		// Names from the intent mark the caller's earlier choice, but applying data overwrites
		// them with the first entries.
		provinceAdapter.setSelectedName(intent.getStringExtra("province"));
		cityAdapter.setSelectedName(intent.getStringExtra("city"));
		titleView.setText("选择区域");

		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
		// Starts with the network message; applyPropertyInfo switches it to the no-data text when
		// the data lacks provinces.
		errorLayout.setErrorMsg(getString(R.string.error_page_message_wifi));
		errorLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
		errorLayout.setFixActionLisener(new RetryClickListener(this));
		// Cached data is applied synchronously here, which needs the city and area lists and
		// adapters created above.
		if (HousePropertyInfo.isHasCache()) {
			applyPropertyInfo(HousePropertyInfo.getCache());
		} else {
			requestCities();
		}
	}

	/**
	 * The loading view is shown only while no provinces are listed, so a refresh over existing
	 * data keeps them visible. The request is tagged with the class name.
	 */
	final void requestCities() {
		if (provinces.size() == 0) {
			loadingLayout.show();
		}
		presenter.queryHouseProperty(TAG);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_city);

		presenter = new OrderRequestHandler(handler);
		cityMap = new HashMap<>();
		// Must be created before initViews, which builds the province adapter on it and may
		// apply cached data.
		provinces = new ArrayList<>();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The cache is applied only while no provinces are shown, so an existing selection is kept.
		if (provinces.isEmpty() && HousePropertyInfo.isHasCache()) {
			applyPropertyInfo(HousePropertyInfo.getCache());
		}

		if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
			// The loading view is hidden before the retry; requestCities shows it again only if
			// the provinces are still empty.
			loadingLayout.hide();
			requestCities();
		}
	}
}
