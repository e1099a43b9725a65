/*
 * Contract for asking a server for a newer app version and fetching its APK. getVersionInfo yields
 * an UpgradeInfo, which downloadAPK, openWebDownload, getAPKPath and clearOldVersionApk then take
 * to fetch, locate or tidy up the APK file, and destroy cancels pending work.
 */
package com.landetec.lib.upgrade;

import android.content.Context;

import java.net.Proxy;

public interface Upgrade {

    void getVersionInfo(OnUpgradeListener listener, Context context, Proxy proxy, String url, String packageName,
                        String curVersionName, int curVersionCode, boolean isAuto,
                        String uid, String deviceId);

    void openWebDownload(OnUpgradeListener listener, Context context, UpgradeInfo info);

    void downloadAPK(OnUpgradeListener listener, Context context, final String dir, final String fileName,
                     final UpgradeInfo info);

    void cancelDownloadAPK(OnUpgradeListener listener, Context context);

    void clearOldVersionApk(UpgradeInfo info, String packageName, String dir);

    void destroy();

    String getAPKPath(String dir, String fileName, UpgradeInfo info);
}
