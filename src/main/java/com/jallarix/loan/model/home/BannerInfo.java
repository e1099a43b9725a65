/*
 * Plain serializable holder for one banner: public fields for title, image address, click action
 * and its argument, plus alert text.
 */
package com.jallarix.loan.model.home;

import java.io.Serializable;

/**
 * 广告/Banner信息
 */
public class BannerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	/** 图片地址 */
	public String imageurl;
	/** 动作：openUrl、openAppPage、openUrlWithBroswer */
	public String action;
	/** 动作参数（链接或页面） */
	public String extra_data;
	public String alert;
}
