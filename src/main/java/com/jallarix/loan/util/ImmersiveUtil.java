/*
 * Holds two activity helpers: one toggles the translucent status bar flag, and the other runs a
 * version check through UpgradeManager, reporting a failure or an up-to-date version by toast.
 */
package com.jallarix.loan.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import com.landetec.lib.upgrade.UpgradeManager;

public class ImmersiveUtil {

    /**
     * 沉浸式状态栏（4.4及以上）
     */
    public static void setImmersive(Activity activity, boolean immersive) {
        // FLAG_TRANSLUCENT_STATUS exists from KITKAT (API 19), so older systems keep their default
        // status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (immersive) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 检查新版本；auto为false时是用户手动检查，没有新版本也会提示
     */
    public static void checkUpdate(final Activity activity, boolean auto) {
        // A new manager is built on each call, with the device id from AppUtils; nothing is kept
        // between checks.
        UpgradeManager manager = new UpgradeManager.Builder()
                .context(activity)
                .deviceId(AppUtils.getDeviceId(activity))
                .manuallyCheckVersionCallback(new UpgradeManager.ManuallyCheckVersionCallback() {
                    @Override
                    public void onGetVersionFailed(int errorCode) {
                        Toast.makeText(activity, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNoNewVersion() {
                        Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                })
                .build();
        // True runs checkNewVersion; false runs the manual check on the same manager.
        if (auto) {
            manager.checkNewVersion(activity);
        } else {
            manager.checkNewVersionManually(activity);
        }
    }
}
