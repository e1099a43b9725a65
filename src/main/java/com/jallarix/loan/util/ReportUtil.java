package com.jallarix.loan.util;

import android.text.TextUtils;

import com.jallarix.loan.BaseUtil;
import com.jallarix.loan.YztApplication;
import com.jallarix.loan.model.common.City;
import com.landetec.lib.report.DeviceInfo;
import com.landetec.lib.report.EventLogReporter;
import com.landetec.lib.report.ReportManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ReportUtil extends BaseUtil {

	public static String sessionId = "";
	private static int appId = 0;

	/**
	 * 分享数据结构
	 * @param title 分享的标题
	 * @param desc 分享描述
	 * @param url 分享链接
	 * @param from 分享来源 
	 */
	public static ShareH5ReportBean newShareBean(String title,String desc,String url, int from) {
		ShareH5ReportBean bean = new ShareH5ReportBean();
		bean.title = title;
		bean.desc = desc;
		bean.from = from;
		bean.url = url;
		return bean;
	}

	/**
	 * 统计上传
	 */
	public static void flush() {
		EventLogReporter.flushPendingToDb();
	}
	
	/**
	 * 首页Banner点击
	 * @param bannerId BannerId
	 * @param pos 位置
	 * @param url 点击链接URL
	 * @param title banner 标题
	 */
	public static void reportBannerClick(int bannerId, int pos, String url, String title) {
		if (title == null) title = "";
		reportEvent(10004, "type", String.valueOf(bannerId),
				"position", String.valueOf(pos),
				"link", url == null ? "" : url, "title", title);
	}

	public static void reportEvent(int event, String... params) {
		List<String> parmList = new ArrayList<String>(Arrays.asList(params));
		appendCityInfo(parmList);
		EventLogReporter.reportEvent(appId, event, sessionId, parmList.toArray(new String[parmList.size()]));
	}
	
	public static void setSessionId(String randSessionId) {
		sessionId = randSessionId;
		ReportManager.setSessionId(sessionId);
	}

	/**
	 * 首页滚动图片区域点击
	 */
	public static void reportChannel(String id, String title) {
		reportEvent(10009, "", id == null ? "" : id, "name", title == null ? "" : title);
	}


	/**
	 * 消息模块点击统计
	 * @param msgId	消息ID
	 * @param url  消息链接
	 * @param isRead 是否已读
	 * @param pos 位置
	 */
	public static void reportMessageClick(String msgId, String url, int isRead, String pos) {
		reportEvent(10005, "msgid", msgId == null ? "" : msgId, "link", url == null ? "" : url, "type", String.valueOf(isRead),"action",pos==null?"":pos);
	}

	/**
	 * 方便链接点击点击
	 * @param title	方便链接标题
	 * @param url	方便链接url地址
	 * @param pos 方便链接位置
	 * @param positionModule 模块位置
	 * @param type  方便链接类型
	 */
	public static void reportLinkClick(String title, String url,int pos,String positionModule,String type) {
		reportResult(title,url,pos,positionModule,type,"","");
	}


	/**
	 * 方便链接点击返回结果
	 * @param title	方便链接标题
	 * @param url	方便链接url地址
	 * @param pos 方便链接位置
	 * @param positionModule 模块位置
	 * @param type  方便链接类型
	 * @param result 结果：成功,失败
	 * @param reason 结果代码
	 */
	public static void reportResult(String title, String url,int pos,String positionModule,String type,String result,String reason) {
		positionModule=(positionModule==null?"":positionModule);
		type=(type==null?"":type);
		result=(result==null?"":result);
		reason=(reason==null?"":reason);
		reportEvent(10012, "title",title==null?"":title, "link", url, "position", String.valueOf(pos) ,"source", positionModule,"type", type,"result", result, "reason",reason);
	}

	/**
	 * 输入手机号验证结果
	 * @param mobile	手机号
	 * @param result	结果：成功,失败
	 * @param reason	结果代码，不上报
	 */
	public static void reportMobileResult(String mobile,String result,String reason) {
		reportEvent(10011, "mobile", mobile, "result", result);
	}


	/**
	 * 满意度调查访问位置点击
	 * @param mobile	手机号
	 * @param position 位置
	 * @param url	链接
	 * @param type 访问类型
	 */
	public static void reportPositionClick(String mobile,String position,String url,String type) {
		reportEvent(10006,  "",mobile==null?"":mobile, "position",position==null?"":position, "link",url==null?"":url, "type", type==null?"":type);
	}

	public static void reportAction(String page, String... args) {
		if (!TextUtils.isEmpty(page)) {
			List<String> paras = new ArrayList<String>();
			paras.add("arg1");
			paras.add(page);
			if (args != null && args.length > 0) {
				for (int i = 0; i < args.length; i++) {
					if (args[i] == null) args[i] = "";
					paras.add("arg" + (i + 2));
					paras.add(args[i]);
				}
			}

			EventLogReporter.reportEvent(appId, 11002, sessionId, paras.toArray(new String[paras.size()]));
		}

	}

	/**
	 * 每条打点都需要添加所选城市和定位城市的信息
	 */
	private static void appendCityInfo(List<String> paraVector) {
		YztApplication app = YztApplication.getInstance();
		if (app != null) {
			City city = City.getCity(app);
			if (city != null) {
				paraVector.add("cho_city_code");
				paraVector.add(city.cityCode);
				paraVector.add("cho_city_name");
				paraVector.add(city.cityName);
			}
		}
		if (YztApplication.currentCity != null) {
			paraVector.add("loc_city_code");
			paraVector.add(YztApplication.currentCity.cityCode);
			paraVector.add("loc_city_name");
			paraVector.add(YztApplication.currentCity.cityName);
		}
	}

	/**
	 * 上报设备信息
	 */
	public static void reportDeviceInfo() {
		EventLogReporter.setSessionId(UUID.randomUUID().toString());
		reportEvent(10001,
				"",
				"",
				"idfa","none",
				"imei", DeviceInfo.getInstance().getImei(),
				"imsi", DeviceInfo.getInstance().getImsi(),
				"mac", DeviceInfo.getInstance().getMacAddress(),
				"carrier", DeviceInfo.getInstance().getOperatorName(),
				"network", DeviceInfo.getInstance().getConnectionType(),
				"gps", DeviceInfo.getInstance().getGeoLocation(),
				"ssid", DeviceInfo.getInstance().getSsid(),
				"cellphone", DeviceInfo.getInstance().getCellphone(),
				"launchtype", "0");
		//马上上报
		EventLogReporter.flushReport();
	}

	/**
	 * 统计页面浏览
	 * @param pageName	用户进入的页面ID
	 */
	public static void reportPageView(String pageName) {
		if(!TextUtils.isEmpty(pageName)){
			reportAction(pageName,"");
		}

	}

	/**
	 * 运营类别点击
	 * @param cateogryName		类别名称
	 * @param url		链接
	 * @param activityType		类型
	 */
	public static void reportCategoryClick(String cateogryName, String url, String activityType) {
		reportEvent(10010, "category", cateogryName == null ? "" : cateogryName, "link", url == null ? "" : url, "type", activityType == null ? "" : activityType);
	}


	/**
	 * 外链click跳转url
	 * @param url 	用户点击的url地址
	 */
	public static void reportLinkOpen(String url) {
		reportEvent(10008, "link", url == null ? "" : url);
	}
}
