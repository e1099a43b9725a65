/*
 * Carries one share's display and tracking data; being Serializable lets it travel in an Intent.
 * The static current and pending fields are shared process-wide, so each new share overwrites what
 * an earlier one left there.
 */
package com.jallarix.loan.util;

import java.io.Serializable;

/**
 * 分享统计数据：随Intent传给H5页面，分享时记入current，微信回调结果时上报pending
 */
public class ShareH5ReportBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 正在分享的数据 */
	public static ShareH5ReportBean current;
	/** 等待微信返回结果后上报的分享 */
	public static PendingResult pending;

	public String title;
	public String desc;
	public String url;
	/** 分享来源 */
	public int from;
	/** 1：朋友圈，2：好友 */
	public String channel;
	public String pageId;
	public String positionId;
	public String itemId;
	public String linkId;
	public int linkName;
	public String linkUrl;

	/**
	 * 分享结果上报的参数（ReportUtil.reportResult）
	 */
	public static class PendingResult {
		public String type;
		public String key;
		public int source;
		public String target;
		public String extra;
	}
}
