/*
 * Supplies the file-handling and browser parts of Upgrade and leaves the network methods abstract.
 * getAPKPath names a download name_version.apk inside a directory, and clearOldVersionApk keeps
 * only a file with that same name, so calling it once a new version is known removes every other
 * entry in that directory.
 */
package com.landetec.lib.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public abstract class UpgradeAdapter implements Upgrade {

    private static final String TAG = "UpgradeAdapter";

    /**
     * 只要不是target文件，都需要删除
     */
    private boolean deleteFilter(File file, String packageName, String target) {
        // True means keep: only an existing file named exactly packageName_target.apk matches.
        return file.exists() && file.getName().equals(packageName + "_" + target + ".apk");
    }

    @Override
    public void clearOldVersionApk(UpgradeInfo info, String packageName, String dir) {
        File downloadDir = new File(dir);
        if (downloadDir.exists()) {
            File[] files = downloadDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Every entry that fails the filter is deleted, .tmp leftovers and older
                    // versions included.
                    if (!deleteFilter(files[i], packageName, info.getNewVersion())) {
                        files[i].delete();
                    }
                }
            }
        }
    }

    @Override
    public String getAPKPath(String dir, String name, UpgradeInfo info) {
        // For example, dir /d, name com.app and version 2.1 give /d/com.app_2.1.apk.
        String fileName = name
                + "_" + info.getNewVersion() + ".apk";
        File apkFile = new File(dir, fileName);
        return apkFile.getAbsolutePath();
    }

    @Override
    public void openWebDownload(OnUpgradeListener listener, Context context, UpgradeInfo info) {
        Uri uri = Uri.parse(info.getApkUrl());
        // Hands the APK URL to whatever activity handles ACTION_VIEW for it.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }
}
