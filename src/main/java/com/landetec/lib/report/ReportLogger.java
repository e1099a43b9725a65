/*
 * Sends report-library log lines to a ReportLogListener when one is set, and to android.util.Log
 * otherwise.
 */
package com.landetec.lib.report;

import android.util.Log;

/**
 * log类，控制日志输出
 * 
 */
public class ReportLogger {

    /**
     * debug and error do not read this flag; callers such as ReportManager check isEnabled before
     * building a message.
     */
    private static boolean enabled;
    private static ReportLogListener listener;

    public static void debug(String TAG, String logMsg) {
        if (listener != null) {
            listener.debug(TAG, logMsg);
        } else {
            Log.d(TAG, logMsg);
        }
    }

    public static void error(String TAG, String logMsg, Throwable e) {
        if (listener != null) {
            listener.error(TAG, logMsg, e);
        } else {
            Log.e(TAG, logMsg, e);
        }
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
