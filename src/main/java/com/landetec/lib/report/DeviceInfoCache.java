/*
 * Supplies device and network details for reports from one shared instance. init must run first:
 * it stores the Context and reads the display metrics, and without it the getters that check
 * context fall back to "" or "unknown". MAC address, IMEI and IMSI are looked up in three tiers:
 * the in-memory field, then the sp_device_info SharedPreferences file, then DeviceInfo. A value
 * found by DeviceInfo is written back to the preferences so later process runs skip the lookup.
 * Operator name and location are cached in memory only, while SSID, network generation and
 * connection type are queried on each call.
 */
package com.landetec.lib.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class DeviceInfoCache {
	private static final String TAG = DeviceInfoCache.class.getName();

	private static DeviceInfoCache INSTANCE = new DeviceInfoCache();

	public static DeviceInfoCache getInstance() {
		return INSTANCE;
	}

	private Context context;

	private String macAddress;
	private String imei;
	private String imsi;

	private String operatorName;

	private String geoLocation;

	private int screenWidth;

	private int screenHeight;

	private float density;
	private int densityDpi;

	private final String prefsName = "sp_device_info";

	private final String macKey = "sp_mac_address";
	private final String imeiKey = "sp_imei";
	private final String imsiKey = "sp_imsi";
	@SuppressWarnings("unused")
	private final String deviceIdKey = "sp_device_id_v2";

	/**
	 * Screen size and density are captured once here, so they keep the values from the moment init
	 * ran.
	 */
	public void init(Context context) {
		this.context = context;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		screenHeight = dm.heightPixels;

		screenWidth = dm.widthPixels;

		density = dm.density;

		densityDpi = dm.densityDpi;
	}

	/**
	 * 获取MAC地址
	 */
	public String getMacAddress() {
		// The preferences read and the DeviceInfo call both sit inside the try, so a
		// SecurityException from either leaves the empty-string fallback.
		if (TextUtils.isEmpty(macAddress)) {

			macAddress = "";
			try {
				if (context != null) {
					macAddress = context.getSharedPreferences(prefsName, 0)
							.getString(macKey, "");
					if (TextUtils.isEmpty(macAddress)) {
						macAddress = DeviceInfo.getWifiMacAddress(context);
						// 缓存下来加快速度
						if (macAddress != null) {
							SharedPreferences.Editor edit = context
									.getSharedPreferences(prefsName, 0).edit();

							edit.putString(macKey, macAddress);

							edit.commit();
						}
					}
				}
			} catch (SecurityException e) {
				ReportLogger.error(TAG, "", e);
			}
		}

		// The fallback here is "" rather than "unknown", so an empty result is looked up again on
		// the next call.
		if (TextUtils.isEmpty(macAddress))
			macAddress = "";

		return macAddress;
	}

	/**
	 * 获取IMEI
	 */
	public String getImei() {

		if (TextUtils.isEmpty(imei)) {

			imei = "";
			if (context != null) {

				imei = context.getSharedPreferences(prefsName, 0).getString(
						imeiKey, "");

				if (TextUtils.isEmpty(imei)) {

					imei = DeviceInfo.getDeviceId(context);

					// 缓存下来加快速度
					if (imei != null) {
						SharedPreferences.Editor edit = context
								.getSharedPreferences(prefsName, 0).edit();
						edit.putString(imeiKey, imei);
						edit.commit();
					}
				}
			}
		}

		// Unlike the MAC address, the "unknown" fallback stays in the field. After one failed
		// lookup, later calls in this process return it without querying again, though it is never
		// written to preferences.
		if (TextUtils.isEmpty(imei))
			imei = "unknown";

		return imei;
	}

	/**
	 * 获取 IMSI,国际移动用户识别码
	 */
	public String getImsi() {

		if (TextUtils.isEmpty(imsi)) {
			imsi = "";
			if (context != null) {
				imsi = context.getSharedPreferences(prefsName, 0).getString(
						imsiKey, "");

				if (TextUtils.isEmpty(imsi)) {

					imsi = DeviceInfo.getSubscriberId(context);

					// 缓存下来加快速度
					if (imsi != null) {
						SharedPreferences.Editor edit = context
								.getSharedPreferences(prefsName, 0).edit();

						edit.putString(imsiKey, imsi);

						edit.commit();
					}
				}
			}
		}

		if (TextUtils.isEmpty(imsi))
			imsi = "unknown";
		return imsi;
	}

	/**
	 * 手机运营商
	 */
	public String getOperatorName() {
		if (TextUtils.isEmpty(operatorName)) {

			operatorName = "";

			if (context != null) {
				operatorName = DeviceInfo.getNetworkOperatorName(context);
			}
		}

		// The operator name is never written to preferences, and an "unknown" fallback stays
		// cached in the field just as in getImei.
		if (TextUtils.isEmpty(operatorName))
			operatorName = "unknown";

		return operatorName;
	}

	public String getNetworkGeneration() {
		return DeviceInfo.getNetworkGeneration(context);
	}

	public String getConnectionType() {
		return DeviceInfo.getConnectionType(context);
	}

	public String getGeoLocation() {
		String currentLocation;

		// A cached "unknown" counts as a value, so once a failed lookup has stored it, later calls
		// return it directly.
		if (!TextUtils.isEmpty(geoLocation)) {
			currentLocation = geoLocation;
		} else {
			try {
				if (context != null) {
					LocationManager locManager = (LocationManager) context
							.getSystemService(Context.LOCATION_SERVICE);

					Criteria cri = new Criteria();
					cri.setCostAllowed(false); // 是否收费
					cri.setAccuracy(Criteria.ACCURACY_COARSE);
					// Only enabled providers that are free and offer coarse accuracy are
					// considered; a null result leaves geoLocation empty, and it becomes "unknown"
					// below.
					String bestProvider = locManager.getBestProvider(cri, true);

					if (bestProvider != null) {
						try {

							// getLastKnownLocation returns the last stored fix without requesting
							// a new one.
							Location loc = locManager
									.getLastKnownLocation(bestProvider);
							if (loc != null) {

								// Stored as latitude and longitude joined by '*', for example
								// "31.2*121.5".
								geoLocation = loc.getLatitude() + "*"
										+ loc.getLongitude();
							} else {

								// With no known fix this returns "unknown" without caching it, so
								// the next call tries again.
								return "unknown";
							}

						} catch (Exception e) {
							ReportLogger.error(TAG, "no permission get gps", e);
						}
					}
				}
			} catch (Exception e) {
				ReportLogger
						.error(TAG, "geoLocation ->geoLocation>>>", e);
			}

			geoLocation = TextUtils.isEmpty(geoLocation) ? "unknown"
					: geoLocation;

			currentLocation = geoLocation;

		}
		return currentLocation;
	}
	
	/**
	 * Name of the connected wifi network, or "unknown".
	 */
	public String getSsid() {
		// Not cached: a missing context or an empty SSID yields "unknown" on each call.
		String ssid = context == null ? null : DeviceInfo.getWifiSsid(context);
		return TextUtils.isEmpty(ssid) ? "unknown" : ssid;
	}

	/**
	 * 手机型号
	 */
	public String getCellphone() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getBuildFingerprint(){
		return Build.FINGERPRINT;
	}
}
