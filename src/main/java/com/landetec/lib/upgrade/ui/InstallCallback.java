package com.landetec.lib.upgrade.ui;

/**
 * Told whether the downloaded APK passed its MD5 check before installing.
 */
public interface InstallCallback {
	void onInstallResult(boolean success);
}
