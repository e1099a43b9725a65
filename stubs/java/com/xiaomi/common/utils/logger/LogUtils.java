/* Stand-in for the MiPush SDK's com.xiaomi.common.utils.logger.LogUtils: logs to the Android log. */
package com.xiaomi.common.utils.logger;

import android.util.Log;

public class LogUtils {

    public static void log(String message, Throwable t) {
        Log.w("MiPush", message, t);
    }
}
