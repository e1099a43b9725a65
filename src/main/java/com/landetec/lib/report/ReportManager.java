/*
 * Measures how long each page stays in the foreground and reports it. onPageResume stores a
 * PageStayRecord keyed by the page's toString. onPagePause removes that record, computes the
 * elapsed milliseconds and passes name, source and stay time to EventLogReporter along with the
 * session id. The two calls must be paired per page, since a pause without a recorded resume
 * reports nothing.
 */
package com.landetec.lib.report;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * UT逻辑层管理类
 * 
 */
public class ReportManager {

    private static long pageTimeoutMillis = 30000;
    private static final String TAG = ReportManager.class.getName();

    /**
     * A concurrent map, so pages may be resumed and paused from different threads; a second resume
     * with the same key replaces the earlier start time.
     */
    private static ConcurrentMap<String, PageStayRecord> pageRecords = new ConcurrentHashMap<String, PageStayRecord>();

    // 消息上报类型
    private static int eventType;

    private static String sessionId = "";

    static boolean enabled = true;

    /**
     * A null session id set through setSessionId is reported as an empty string.
     */
    private static String getSessionId() {
        if (sessionId == null) {
            return "";
        }
        return sessionId;
    }

    /**
     * 离开一个页面,上报该页面在前台停留的时间
     * 
     * @param evt 事件
     * @param leavePage 离开的页面
     */
    public static void onPagePause(int evt, ReportPage leavePage) {
        if (leavePage == null) {
            return;
        }
        // Removing rather than reading the record means each resume is reported at most once.
        PageStayRecord record = pageRecords.remove(leavePage.toString());
        if (record != null) {
            // Example: a page resumed at 1000 ms and paused at 4500 ms is reported with stay
            // "3500".
            record.stayMillis = System.currentTimeMillis() - record.startMillis;
            // 输出日志
            if (ReportLogger.isEnabled()) {
                ReportLogger.debug(TAG, "reportToServer ["
                        + "page switch]["
                        + record.pageName
                        + ", src:"
                        + record.source
                        + ", stay:"
                        + record.stayMillis
                        + "]");
            }
            EventLogReporter.reportEvent(ReportManager.eventType, evt,
                    getSessionId(),
                    "name", record.pageName,
                    "xysrc", record.source,
                    "stay", String.valueOf(record.stayMillis),
                    "dest", "");
        }
    }

    /**
     * 进入一个page,记录进入时间
     * 
     * @param page 进入的页面
     */
    public static void onPageResume(final ReportPage page) {
        // With reporting disabled no record is made, so the matching onPagePause finds nothing and
        // reports nothing.
        if (page == null || !enabled) {
            return;
        }

        pageRecords.put(page.toString(), new PageStayRecord(page));
    }

    public static void setSessionId(String sessionId) {
        ReportManager.sessionId = sessionId;
    }

}
