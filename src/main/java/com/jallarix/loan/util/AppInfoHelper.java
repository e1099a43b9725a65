/*
 * Produces two cached identification strings: a user-agent built from version, channel, device and
 * OS values, and a channel id read from the manifest meta-data key "InstallChannel". Building the
 * agent string reads the channel id first.
 */
package com.jallarix.loan.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppInfoHelper extends AppUtils {
	private static String userAgent = null;
	private static String channelId = "";
	/**
	 * 获取userAgent
	 * @return String
	 */
	public static String getUserAgent(Context paramContext) {
		// The string is built once per process, and later calls reuse it together with whatever
		// channel id was available at that moment.
		if (TextUtils.isEmpty(userAgent)) {
			StringBuffer localStringBuffer = new StringBuffer();
			localStringBuffer.append(" demoClient/").append(getVersionName(paramContext))
			.append(" (channelid/").append(getChannelId(paramContext)).append(")")
			.append(" (deviceid/").append(getDeviceId(paramContext)).append(")")
			.append(" (osversion/").append(getOsVersion(paramContext)).append(")")
			.append(" (ostype/android");

			userAgent = localStringBuffer.toString();
		}
		return userAgent;
	}

	/**
	 * 获取渠道ID
	 * @return String
	 */
	public static String getChannelId(Context context) {
		if (TextUtils.isEmpty(channelId)) {
			try {
				ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				// A missing meta-data bundle or key throws here. The exception is caught below and
				// channelId stays empty, so the next call tries again.
				Object obj = appinfo.metaData.get("InstallChannel");
				if(obj.getClass() == Integer.class){
					channelId = ((Integer)obj).toString();
				}else{
					channelId = obj.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return channelId;
	}
}
