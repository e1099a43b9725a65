/* Stand-in for Tencent MTA (mta-sdk, com.tencent.stat): the SDK settings the app sets. */
package com.tencent.stat;

public class StatConfig {

    /** The stand-in writes no debug log, so this changes nothing. */
    public static void setDebugEnable(boolean enable) {
    }
}
