/*
 * Forwards each event name unchanged to ReportUtil.reportAction.
 */
package com.jallarix.loan.util;

/**
 * 点击统计，记入事件日志（同ReportUtil.reportAction）
 */
public class StatUtil {

	public static void onEvent(String event) {
		ReportUtil.reportAction(event);
	}
}
