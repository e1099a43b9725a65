/*
 * Callbacks through which an Upgrade implementation reports the progress and results of version
 * checks and APK downloads.
 */
package com.landetec.lib.upgrade;

public interface OnUpgradeListener {

    void onDownloadStart();

    void onDownloadFail(UpgradeInfo info);

    void onDownloadSuccess(String targetFileName, UpgradeInfo info);

    void onDownloadProgress(long persent, long total);

    void onDownloadCanceled();

    void onGetVersionInfoSuccess(UpgradeInfo info, boolean isAuto);

    void onGetVersionInfoFail(int retCode);

    void onGetVersionInfoCancelled(boolean isAuto);
}
