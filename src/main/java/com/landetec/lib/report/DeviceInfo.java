package com.landetec.lib.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * System lookups of device identifiers and network state. Each returns null (or "unknown" for
 * the network kinds) when the service or permission is missing. getInstance gives the cached view.
 */
public class DeviceInfo {

	private static final String TAG = DeviceInfo.class.getName();

	public static DeviceInfoCache getInstance() {
		return DeviceInfoCache.getInstance();
	}

	public static String getWifiMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (Exception e) {
			ReportLogger.error(TAG, "getWifiMacAddress", e);
			return null;
		}
	}

	public static String getWifiSsid(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			return info == null ? null : info.getSSID();
		} catch (Exception e) {
			ReportLogger.error(TAG, "getWifiSsid", e);
			return null;
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * IMEI
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			ReportLogger.error(TAG, "getDeviceId", e);
			return null;
		}
	}

	/**
	 * IMSI
	 */
	public static String getSubscriberId(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			return tm == null ? null : tm.getSubscriberId();
		} catch (Exception e) {
			ReportLogger.error(TAG, "getSubscriberId", e);
			return null;
		}
	}

	public static String getNetworkOperatorName(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			return tm == null ? null : tm.getNetworkOperatorName();
		} catch (Exception e) {
			ReportLogger.error(TAG, "getNetworkOperatorName", e);
			return null;
		}
	}

	/**
	 * 2G / 3G / 4G of the mobile network, or "unknown".
	 */
	@SuppressWarnings("deprecation")
	public static String getNetworkGeneration(Context context) {
		if (context == null) {
			return "unknown";
		}
		int type;
		try {
			TelephonyManager tm = telephony(context);
			if (tm == null) {
				return "unknown";
			}
			type = tm.getNetworkType();
		} catch (Exception e) {
			ReportLogger.error(TAG, "getNetworkGeneration", e);
			return "unknown";
		}
		switch (type) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			return "unknown";
		}
	}

	/**
	 * "wifi", the mobile generation (2G/3G/4G/unknown), or "none" without an active network.
	 */
	public static String getConnectionType(Context context) {
		if (context == null) {
			return "unknown";
		}
		NetworkInfo info;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			ReportLogger.error(TAG, "getConnectionType", e);
			return "unknown";
		}
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		return getNetworkGeneration(context);
	}
}
