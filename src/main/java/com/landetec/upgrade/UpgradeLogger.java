/*
 * Routes upgrade-module log lines to an installed UpgradeLogCallback or, without one, to
 * android.util.Log. The two-argument log goes to debug and the three-argument one to error.
 */
package com.landetec.upgrade;

import android.util.Log;

public class UpgradeLogger {

    private static UpgradeLogCallback callback;

    /**
     * Set true once a non-null callback is installed, and not cleared if the callback is later set
     * to null.
     */
    private static boolean initialized;

    public static void setLogCallback(UpgradeLogCallback callback) {
        UpgradeLogger.callback = callback;
        if (UpgradeLogger.callback != null) {
            initialized = true;
        }
    }

    public static void log(String TAG, String logMsg) {
        if (callback != null) {
            callback.debug(TAG, logMsg);
        } else {
            Log.d(TAG, logMsg);
        }
    }

    public static void log(String TAG, String logMsg, Throwable e) {
        if (callback != null) {
            callback.error(TAG, logMsg, e);
        } else {
            Log.e(TAG, logMsg, e);
        }
    }

}
