/*
 * Receives the debug and error output of ReportLogger in place of android.util.Log.
 */
package com.landetec.lib.report;

public interface ReportLogListener {

    void debug(String TAG, String logMsg);

    void error(String TAG, String logMsg, Throwable e);

}
