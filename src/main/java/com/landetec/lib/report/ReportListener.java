package com.landetec.lib.report;

import java.util.List;

/**
 * Told when an upload of event logs starts and ends. handlePayload sees the raw response first;
 * returning true means it was handled and the reporter does not parse it.
 */
public interface ReportListener {
	void onBegin();

	void onReportFinished(String url, List eventLogs, int retCode, long consumeMillis, long reqSize);

	boolean handlePayload(byte[] payload);
}
