/*
 * Holds a city choice (pinyin, code, name and support flag) and keeps the selected one both in the
 * static mCity and in storage under FILENAME through AppUtils. getCity loads from storage only
 * while mCity is null, and saveCity updates both copies. changeCity compares the selected city
 * with YztApplication.currentCity and, at most once per newly reported city code, asks whether to
 * switch. Accepting saves the reported city and sends the broadcast_change_city intent.
 */
package com.jallarix.loan.model.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.jallarix.loan.YztApplication;
import com.jallarix.loan.analytics.SharedPrefManager;
import com.jallarix.loan.util.AppUtils;

import java.io.Serializable;

public class City implements Serializable {
	public static final String FILENAME = "city_file_name";
	private static final long serialVersionUID = 2532984953001188006L;
	/**
	 * 城市拼音
	 */
	public String cityPinyin;
	/**
	 * 城市code
	 */
	public String cityCode;
	/**
	 * 城市名称
	 */
	public String cityName;
	/**
	 * 是否支持 1：支持
	 */
	public String isSupport;
	/**
	 * Shared by getCity, saveCity and changeCity; it stays null until one of the first two sets
	 * it.
	 */
	public static City mCity;

	public City(String cityPinyin, String cityCode, String cityName) {
		super();
		this.cityPinyin = cityPinyin;
		this.cityCode = cityCode;
		this.cityName = cityName;
	}

	/**
	 * 切换城市
	 */
	public static void changeCity(final Activity activity) {
		// 判断是否需要切换城市
		if (mCity == null || YztApplication.currentCity == null || !"1".equals(YztApplication.currentCity.isSupport)) {
			// Nothing happens when no city is selected, when there is no located city, or when the
			// located city's isSupport is not "1".
			return;
		}

		// 默认城市和当前定位城市不一直 进行切换
		if (!mCity.cityCode.equals(YztApplication.currentCity.cityCode)) {
			// 获取之前切换过城市
			String lastIgnoreCity = SharedPrefManager.getInstance().getString("ignore_location_city_change", "000");
			// 存储当前定位返回的城市
			SharedPrefManager.getInstance().setString("ignore_location_city_change",
					YztApplication.currentCity.cityCode);
			SharedPrefManager.getInstance().commit();

			// The stored key is overwritten with the located code before this check, so the dialog
			// shows only when the located code differs from the one stored on the previous call.
			// For example, stored "000" (the default when missing) and located "B" shows the
			// dialog once, and a second call with "B" does not.
			if (!YztApplication.currentCity.cityCode.equals(lastIgnoreCity)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Not cancelable, so the dialog closes only through one of its two buttons.
				AlertDialog dialog = builder
						.setTitle("\u7cfb\u7edf\u5b9a\u4f4d\u4f60\u5728" + YztApplication.currentCity.cityName + ", "
								+ "\u662f\u5426\u5207\u6362?")
						.setPositiveButton("\u7acb\u5373\u5207\u6362", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								City.saveCity(activity.getApplicationContext(), YztApplication.currentCity);
								activity.sendBroadcast(new Intent("broadcast_change_city"));
							}
						}).setNegativeButton("\u6682\u4e0d\u5207\u6362", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setCancelable(false).create();
				dialog.show();
			}
		}
	}

	public static City getCity(Context context) {
		if (mCity == null) {
			// This can still be null if nothing was stored; the next call then tries the load
			// again.
			mCity = (City) AppUtils.getObject(context, FILENAME);
		}
		return mCity;
	}

	public static void saveCity(Context context, City hawk) {
		// A null city is ignored, leaving both the cached and the stored copy unchanged.
		if (hawk == null) {
			return;
		}
		mCity = hawk;
		AppUtils.putObject(context, FILENAME, hawk);
	}
}
