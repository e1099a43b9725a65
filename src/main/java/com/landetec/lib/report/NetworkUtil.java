/*
 * Answers two questions about the active network from ConnectivityManager: whether it is Wi-Fi and
 * whether it is usable. Both methods return false when the service or an active network is
 * missing.
 */
package com.landetec.lib.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 网络是否为wifi
     */
    public static boolean isWifi(Context mContext) {

        boolean isWiFi = false;
        final ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only the network type is checked, so an active Wi-Fi network that is not yet
            // connected still counts.
            if (info != null && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                isWiFi = true;
            }
        }
        return isWiFi;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean bNetStat = false;
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                bNetStat = true;
            }
        }
        return bNetStat;
    }
}
