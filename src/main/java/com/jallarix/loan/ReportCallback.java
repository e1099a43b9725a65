/*
 * Listens to the event log reporter: it does nothing on begin, logs each finished report's URL,
 * event list, return code, consume time and request size as one debug line, and returns false from
 * handlePayload.
 */
package com.jallarix.loan;

import com.jallarix.loan.util.Logger;
import com.landetec.lib.report.ReportListener;

import java.util.List;

class ReportCallback implements ReportListener {

    final YztApplication application;

    ReportCallback(YztApplication application) {
        this.application = application;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onReportFinished(String s1, List eventLogs, int i, long l, long l1) {
    	StringBuffer sb = new StringBuffer("onReportFinished:");
    	sb.append("url:").append(s1);
    	sb.append("|eventLogs:").append(eventLogs);
    	sb.append("|retCode:").append(i);
    	sb.append("|consumeTime:").append(l);
    	sb.append("|reqSize:").append(l1);
    	Logger.debug(sb.toString());
    }

    @Override
    public boolean handlePayload(byte[] abyte0) {
        return false;
    }
}
