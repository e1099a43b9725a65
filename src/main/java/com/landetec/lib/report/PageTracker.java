package com.landetec.lib.report;

/**
 * Switch for page stay reporting: while disabled, ReportManager.onPageResume records nothing, so
 * onPagePause has nothing to report.
 */
public class PageTracker {

	public static void setEnabled(boolean enabled) {
		ReportManager.enabled = enabled;
	}
}
