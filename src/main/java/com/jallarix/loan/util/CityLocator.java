/*
 * Resolves the device's city and hands it to queued callbacks. requestCity queues a callback, then
 * either answers from the cached city, starts the location client when no coordinates are stored,
 * or queries the city again from the stored coordinates. CityLocationListener stores the
 * coordinates and starts the city query. CityHandler caches the City and calls notifyCallbacks.
 */
package com.jallarix.loan.util;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.model.common.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位成功并且定位到城市后，通过callback返回定位到的城市数据。
 *
 *
 */
public class CityLocator {

	/** 定位使用的百度SDK. */
	LocationClient locationClient = null;

	/** 当前定位到的城市. */
	City currentCity;
	/** 纬度. */
	double latitude = -1;
	/** 经度. */
	double longitude = -1;

	/** 发消息用于处理城市查询结果. */
	private final Handler handler = new CityHandler(this);

	/** 百度SDK定位监听器. */
	BDLocationListener locationListener = new CityLocationListener(this);

	private List<CityCallback> callbacks;

	static CityLocator instance;

	CommonPresenter cityRequester;

	/** 城市定位相关的操作类. */
	private CityLocator(Context context) {
		// The handler and listener fields are initialised before this body runs, so both exist for
		// registration and for the request object.
		locationClient = new LocationClient(context.getApplicationContext());
		locationClient.registerLocationListener(locationListener);

		callbacks = new ArrayList<CityCallback>();

		cityRequester = new CommonPresenter(handler);
		configureClient();
	}

	public static CityLocator getInstance(Context context) {
		synchronized (CityLocator.class) {
			if (instance == null) {
				instance = new CityLocator(context);
			}
		}
		return instance;
	}

	/** 配置locationClient的相关属性. */
	private void configureClient() {
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 打开gps
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(true);
		option.setTimeOut(5000);// 请求超时
		locationClient.setLocOption(option);
	}

	/**
	 * Callbacks are one-shot: after any result, a City or null, the list is emptied, so a caller
	 * must call requestCity again to get another result.
	 */
	void notifyCallbacks(City city) {
		if (callbacks != null && callbacks.size() > 0) {
			for (CityCallback callback : callbacks)
				callback.onCityReceived(city);
			callbacks.clear();
		}
	}

	/**
	 * 请求定位到的城市.
	 */
	public void requestCity(CityCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
		if (currentCity != null) {// 已经定位到城市
			notifyCallbacks(currentCity);
		} else {
			// A value of -1 in both fields means no fix is stored. A failed fix leaves them at -1,
			// so the next request locates again.
			if (latitude == -1 && longitude == -1) {// 未定位
				synchronized (CityLocator.class) {
					if (!locationClient.isStarted()) {
						Logger.debug("定位：开始定位...");
						locationClient.start();
					}
				}
			} else {// 已经定位
				cityRequester.getCity(String.valueOf(longitude), String.valueOf(latitude), "getlocationcity");
			}
		}
	}

	/**
	 * 取消回调
	 */
	public void removeCallback(CityCallback callback) {
		if (callbacks != null) {
			callbacks.remove(callback);
		}
	}

}
