/*
 * Builds storage paths and server URLs as static values; Java runs field initializers and the
 * static block in textual order, so each URL's content depends on whether it is declared before or
 * after the block.
 */
package com.jallarix.loan;

import android.os.Environment;

import com.jallarix.loan.util.AppUtils;

public class AppConfig {
	public static final String appDir = Environment
			.getExternalStorageDirectory() + "/jallarix";;
	public static final String imageDir = AppConfig.appDir + "/image";
	public static String baseUrl = "https://api.loan.example/";
	public static String userApiUrl = baseUrl;
	public static String apiUrl = baseUrl;

	// 用户中心接口
	static {
		// userApiUrl and apiUrl were copied from the bare base above, so for version V userApiUrl
		// becomes base + "a/V/" and baseUrl becomes base + "V/", while apiUrl stays unversioned;
		// fields below see the versioned baseUrl.
		userApiUrl += "a/" + AppUtils.getAppVersion(BaseApplication.getContext())
				+ "/";
		baseUrl += AppUtils.getAppVersion(BaseApplication.getContext()) + "/";
		
	}

	

	public static String fcpgUrl = "https://platform.loan.example/";
	public static String cityBaseUrl = baseUrl;

	/** 常见问题 */
	public static final String qaUrl = baseUrl + "my/qa";

	public static final String helpCenterUrl = apiUrl + "h/order/help_center";

	/** 我的功能/邀请有礼页面 */
	public static final String inviteUrl = baseUrl + "my/invite_in_app";
	public static final String ticketHelpUrl = baseUrl
			+ "activity/get_ticket_help";
	public static final String cardEntranceUrl = apiUrl
			+ "mingpian/entrance";

}
