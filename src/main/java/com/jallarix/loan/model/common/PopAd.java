/*
 * Pop-up ad record, stored per city by appending a city code to a fixed storage key. getLocal
 * builds the key from City.getCity, while persist uses the ad's own city_code, so a stored ad is
 * found only when those two codes match.
 */
package com.jallarix.loan.model.common;

import android.content.Context;

import com.jallarix.loan.util.AppUtils;

import java.io.Serializable;

public class PopAd implements Serializable {
	private static final long serialVersionUID = 8822396863298845725L;
	private static final String POP_AD_FILENAME = "pop_ad_file_name";

	public static final String PAGE_HOME = "1";
	public static final String PAGE_ORDER = "2";
	public static final String PAGE_MINE = "3";

	/**
	 * 页面：定义那个页面展示 1 首页首次进入 2 订单列表首次进入 3 个人中心首次进入
	 */
	public String position;
	/** 图片地址 */
	public String pic;
	/** 更新时间 */
	public String update_time;
	/** 城市 */
	public String city_code;
	/** id */
	public String id;
	/** 跳转地址 */
	public String redirect_url;

	public static PopAd getLocal(Context context) {
		if (context == null) {
			return null;
		}
		City city = City.getCity(context);
		// With no selected city, the key is the bare prefix.
		String key = POP_AD_FILENAME + (city != null ? city.cityCode : "");
		Object serializable = AppUtils.getObject(context, key);
		// Anything that is not a PopAd, including null, yields null.
		if (serializable != null && serializable instanceof PopAd) {
			return (PopAd) serializable;
		}
		return null;
	}

	public static void persist(Context context, PopAd popAd) {
		if (context == null) {
			return;
		}
		String key = POP_AD_FILENAME + popAd.city_code;
		AppUtils.putObject(context, key, popAd);
	}
}
