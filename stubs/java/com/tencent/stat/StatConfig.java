/* Stand-in for Tencent MTA (mta-sdk, com.tencent.stat): the SDK settings the app sets. */
package com.tencent.stat;

public class StatConfig {

    public static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
