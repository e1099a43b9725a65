/*
 * Receives UpgradeLogger output in place of android.util.Log once installed with setLogCallback.
 */
package com.landetec.upgrade;

public interface UpgradeLogCallback {
    void debug(String TAG, String logMsg);

    void error(String TAG, String logMsg, Throwable e);
}
