/*
 * Runs an app self-update flow. A Builder collects settings and fills any gaps from the installed
 * package info. checkNewVersion or checkNewVersionManually then hands the request to an Upgrade
 * implementation, with this manager as the listener. Results come back through the
 * OnUpgradeListener methods: they hide the loading dialog, use a stored last-shown time to decide
 * whether to show an UpgradeDialog, and wire its buttons to InstallClick, DownloadClick and a
 * cancel action. Download callbacks are posted to the main thread to update that dialog. destroy
 * clears the shared mContext, updateDialog and progressDialog, so no check should start after it.
 */
package com.landetec.lib.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.landetec.upgrade.FileMd5Calculator;
import com.landetec.upgrade.UpgradeLogCallback;
import com.landetec.upgrade.UpgradeLogger;
import com.landetec.lib.upgrade.ui.CheckVersionProgressDialog;
import com.landetec.lib.upgrade.ui.InstallCallback;
import com.landetec.lib.upgrade.ui.UpgradeDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;

public class UpgradeManager implements OnUpgradeListener {

	/**
	 * Receives the outcomes that show no upgrade dialog: onNoNewVersion only for a non-automatic
	 * check that finds nothing newer, and onGetVersionFailed for any failed fetch.
	 */
	public interface ManuallyCheckVersionCallback {
		void onGetVersionFailed(int errorCode);
		void onNoNewVersion();
	}

	/**
	 * Asked once per check, so the returned uid may differ between checks; when none is set, null
	 * is sent.
	 */
	public interface GetUidCallback {
		String getUid();
	}

	private static final String TAG = "UpgradeManager";

	/**
	 * Key in the private "update_config" preferences, holding the epoch millis when the upgrade
	 * dialog was last shown.
	 */
	private static final String LAST_ALERT_UPGRADE_TIME = "last_show_time"; //上次提示升级时间

	/**
	 * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in an int before it widens to
	 * long.
	 */
	private static long DEFAULT_UPGRADE_TIME_INTERVAL = 3 * 24 * 60 * 60 * 1000; //默认版本更新间隔时长3天

	public static String APP_UPDATE_URL = "https://www.upgrade-service.example/api/apiPublic/AppVersion"; //版本更新地址

	String versionURL;

	String deviceId;

	String packageName;

	Context mContext;

	String versionName;

	int versionCode;

	Proxy proxy;

	/**
	 * Minimum gap between dialogs for automatic checks only; forced upgrades and manual checks
	 * ignore it.
	 */
	long showDialogTimeInterval; //提示时间间隔

	/**
	 * Null when the default directory could not be created.
	 */
	String downloadDirPath;
	UpgradeDialog updateDialog;
	Dialog progressDialog;

	/**
	 * Main-thread handler for download and dialog callbacks; uiHandler below also targets the main
	 * looper and serves the loading dialog.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	Upgrade upgradeImpl;
	Handler uiHandler;

	ManuallyCheckVersionCallback callback;

	private GetUidCallback getUidCallback;

	/**
	 * Package-private so instances come from Builder; these defaults stand unless build overrides
	 * them.
	 */
	UpgradeManager() {
		versionURL = APP_UPDATE_URL;
		showDialogTimeInterval = DEFAULT_UPGRADE_TIME_INTERVAL;
	}

	public static class Builder {
		private Context context;

		private String versionURL;

		private String deviceId;

		private String packageName;

		private String versionName;

		private int versionCode;

		private Proxy proxy;

		private Upgrade upgrade;

		private long showDialogTimeInterval = DEFAULT_UPGRADE_TIME_INTERVAL;

		private String downloadDir;

		private Dialog progressDialog;

		private String progressMsg;
		private ManuallyCheckVersionCallback callback;

		public Builder() {
		}

		/**
		 * 更新接口地址
		 *
		 * @param url
		 * @return
		 */
		public Builder versionURL(String url) {
			this.versionURL = url;
			return this;
		}

		/**
		 * 设置下载目录
		 * 此目录是APK下载的目录，默认在sd卡根目录下按包名生成的目录 此处不会声明外部存储权限
		 * 如果使用默认的Upgrade实现，并且在6.0或以上手机，需要您动态申请读写外部存储权限
		 *
		 * @param downloadDir 下载目录
		 * @return
		 */
		public Builder downloadDir(String downloadDir) {
			this.downloadDir = downloadDir;
			return this;
		}

		/**
		 * 获取版本信息和下载时的設備ID
		 *
		 * @param deviceId
		 * @return
		 */
		public Builder deviceId(String deviceId) {
			this.deviceId = deviceId;
			return this;
		}

		/**
		 * 包名
		 *
		 * @param packageName
		 * @return
		 */
		public Builder packageName(String packageName) {
			this.packageName = packageName;
			return this;
		}

		public Builder context(Context context) {
			this.context = context;
			return this;
		}

		/**
		 * 设置当前版本名
		 * 如果不设置，将按照当前程序的版本名作为版本名
		 */
		public Builder versionName(String versionName) {
			this.versionName = versionName;
			return this;
		}

		/**
		 * 设置当前版本号
		 * 如果不设置，将按照当前程序的版本号作为版本号
		 */
		public Builder versionCode(int versionCode) {
			this.versionCode = versionCode;
			return this;
		}

		/**
		 * 设置网络请求代理
		 *
		 * @param proxy
		 * @return
		 */
		public Builder proxy(Proxy proxy) {
			this.proxy = proxy;
			return this;
		}

		public Builder upgrade(Upgrade upgrade) {
			this.upgrade = upgrade;
			return this;
		}

		/**
		 * 提示升级窗口的时间间隔
		 *
		 * @param showDialogTimeInterval 毫秒
		 * @return
		 */
		public Builder showDialogTimeInterval(long showDialogTimeInterval) {
			this.showDialogTimeInterval = showDialogTimeInterval;
			return this;
		}

		/**
		 * 设置Log回调
		 * 如果设置了，log将通过此回调返回
		 *
		 * @param callback
		 * @return
		 */
		public Builder addLogCallback(UpgradeLogCallback callback) {
			UpgradeLogger.setLogCallback(callback);
			return this;
		}

		public Builder loadingDialog(Dialog dialog) {
			this.progressDialog = dialog;
			return this;
		}

		public Builder progressMsg(String progressMsg) {
			this.progressMsg = progressMsg;
			return this;
		}

		public Builder manuallyCheckVersionCallback(ManuallyCheckVersionCallback callback) {
			this.callback = callback;
			return this;
		}

		/**
		 * 创建一个升级
		 *
		 * @return
		 */
		public UpgradeManager build() {
			// Context is required, while a missing Upgrade falls back to DefaultUpgradeImpl.
			UpgradeManager app = new UpgradeManager();
			if (context == null) {
				throw new IllegalArgumentException("Context不能为空");
			}
			if (upgrade == null) {
				upgrade = new DefaultUpgradeImpl();
			}
			app.upgradeImpl = upgrade;
			
			if (downloadDir == null) {
				// Without an explicit directory, one derived from the package name on external
				// storage is used.
				downloadDir = packageName();
			}
			app.downloadDirPath = downloadDir;
			UpgradeLogger.log(TAG, "download dir :" + downloadDir);

			app.uiHandler = new Handler(Looper.getMainLooper());
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

				// A versionCode of 0 counts as unset. If the lookup throws, none of these three
				// assignments run, so even builder-supplied values are left null or 0.
				app.versionName = versionName == null ? packageInfo.versionName : versionName;
				app.versionCode = versionCode == 0 ? packageInfo.versionCode : versionCode;
				app.packageName = packageName == null ? packageInfo.packageName : packageName;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				UpgradeLogger.log(TAG, "", e);
			}

			// A negative interval becomes 0, so automatic checks show the dialog whenever the
			// elapsed time isn't negative.
			app.showDialogTimeInterval = showDialogTimeInterval > 0 ? showDialogTimeInterval : 0;

			app.proxy = this.proxy;

			if (progressDialog == null) {
				if (progressMsg == null) {
					progressMsg = "正在检查更新中...";
				}
				CheckVersionProgressDialog tmp = new CheckVersionProgressDialog(context);
				tmp.setMessage(progressMsg);
				progressDialog = tmp;
			}

			app.deviceId = deviceId;
			app.callback = this.callback;
			app.progressDialog = progressDialog;

			// A null or empty URL keeps APP_UPDATE_URL from the constructor.
			if (!TextUtils.isEmpty(versionURL)) {
				app.versionURL = versionURL;
			}
			return app;
		}

		/**
		 * Maps the app package to nested folders, e.g. "com.example.app" becomes
		 * <external>/com/example/app. It returns null if mkdirs fails, and it ignores the
		 * builder's packageName.
		 */
		private String packageName() {
			String path = null;
			File sdDir = Environment.getExternalStorageDirectory();
			String packageNameTmp = context.getPackageName().replace(".", File.separator);
			File file = new File(sdDir, "/" + packageNameTmp + "/");
			if (!file.exists()) {
				boolean mkdir = file.mkdirs();
				Log.d(TAG, "make dir is " + mkdir);
				if (mkdir) {
					path = file.getAbsolutePath();
				}
			} else {
				path = file.getAbsolutePath();
			}
			return path;
		}

	}

	/**
	 * 检测版本更新
	 *
	 * @param context
	 */
	public void checkNewVersion(Activity context) {
		// Automatic check: passes true where the manual check passes false, and shows no loading
		// dialog.
		mContext = context;
		upgradeImpl.getVersionInfo(this, mContext, proxy, getVersionURL(), packageName, versionName, versionCode, true, getUid(), deviceId);
	}

	public void checkNewVersionManually(Activity context) {
		mContext = context;
		// The loading dialog is shown first and dismissed by whichever version callback arrives.
		showProgressLoading();
		upgradeImpl.getVersionInfo(this, mContext, proxy, getVersionURL(), packageName, versionName, versionCode, false, getUid(), deviceId);
	}

	private String getUid() {
		return getUidCallback != null ? getUidCallback.getUid() : null;
	}

	private String getVersionURL() {
		return versionURL;
	}

	private void clearOldVersionApk(UpgradeInfo upgradeInfo) {
		// Called only once a newer version is known, so the Upgrade implementation can drop APKs
		// left by earlier downloads.
		upgradeImpl.clearOldVersionApk(upgradeInfo, packageName, downloadDirPath);
	}

	/**
	 * 销毁更新器
	 */
	public void destroy() {
		// Dialogs are dismissed before being dropped. The log callback is reset because
		// UpgradeLogger holds it statically, beyond this instance.
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
		updateDialog = null;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		if (upgradeImpl != null) {
			upgradeImpl.destroy();
		}
		UpgradeLogger.setLogCallback(null);
		mContext = null;
	}

	@Override
	public void onDownloadCanceled() {
	}

	@Override
	public void onDownloadFail(UpgradeInfo upgradeInfo) {
		Log.d(TAG, "onDownloadFail: ");
		// Listener calls may come from any thread, so dialog work is posted to the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onDownloadSuccess: ");
				if (updateDialog != null) {
					updateDialog.showErrorDialog();
				}
			}
		});
	}

	@Override
	public void onDownloadProgress(final long downloadedSize, final long totalSize) {
		// The sizes are final so the posted runnable can capture them. Nothing happens if no
		// dialog exists yet.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (updateDialog != null) {
					updateDialog.progress(downloadedSize, totalSize);
				}
			}
		});
	}

	@Override
	public void onDownloadStart() {
		// Switches the existing dialog to its progress view.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (updateDialog != null) {
					updateDialog.showProgressDialog();
				}
			}
		});
	}

	@Override
	public void onDownloadSuccess(String apkPath, UpgradeInfo upgradeInfo) {
		// apkPath is not used here; the dialog's install button uses the InstallClick path
		// computed when the dialog was built.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onDownloadSuccess: ");
				if (updateDialog != null) {
					updateDialog.showInstallDialog();
				}
			}
		});
	}

	@Override
	public void onGetVersionInfoCancelled(boolean isAutoCheck) {
		Log.d(TAG, "onGetVersionInfoCancelled: ");
		// Only dismisses the loading dialog; no callback is told about the cancellation.
		hideProgressLoading();
	}

	@Override
	public void onGetVersionInfoFail(int errorCode) {
		Log.d(TAG, "onGetVersionInfoFail: ");
		hideProgressLoading();
		showGetVersionInfoFailed(errorCode);
	}

	@Override
	public void onGetVersionInfoSuccess(final UpgradeInfo upgradeInfo, boolean isAutoCheck) {
		// Dismissal is posted first, so the loading dialog goes away even when one of the early
		// returns below is taken.
		hideProgressLoading();
		// mContext is null after destroy, so late results are dropped.
		if (mContext == null) {
			Log.d(TAG, "onGetVersionInfoSuccess: context is null ");
			return;
		}
		if (upgradeInfo == null) {
			Log.d(TAG, "onGetVersionInfoSuccess: upgradeInfo is null ");
			return;
		}
		if (!upgradeInfo.hasNewVersion()) {
			Log.d(TAG, "onGetVersionInfoSuccess: no new version ");
			if (!isAutoCheck) {
				showNoNewVersionDialog();
			}
			return;
		}
		clearOldVersionApk(upgradeInfo);
		Log.d(TAG, "onGetVersionInfoSuccess: " + upgradeInfo.toString());
		final SharedPreferences sharedPreferences = mContext.getSharedPreferences("update_config", Context.MODE_PRIVATE);
		// Defaults to 0, so on the first run the elapsed time is the whole epoch and the dialog
		// shows.
		long lastShowTime = sharedPreferences.getLong(LAST_ALERT_UPGRADE_TIME, 0);
		long interval = showDialogTimeInterval;
		long timeInterval = System.currentTimeMillis() - lastShowTime;
		boolean needShowDialog = true;
		/**
		 * 当手动检查或强制升级或超过时间间隔，都显示升级对话框
		 */
		if (isAutoCheck) {
			// Example: interval 259,200,000 and last shown a day ago gives an elapsed 86,400,000,
			// so the dialog is suppressed unless the upgrade is forced.
			if (!upgradeInfo.isForceUpgrade() && timeInterval < interval) {
				needShowDialog = false;
			}
		}
		if (needShowDialog) {
			// The time is stored before posting, so it updates even if the runnable finds a dialog
			// already showing.
			sharedPreferences.edit().putLong(LAST_ALERT_UPGRADE_TIME, System.currentTimeMillis()).apply();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Prevents stacking a second dialog over one still on screen.
					if (updateDialog != null && updateDialog.isShowing()) {
						Log.d(TAG, "onGetVersionInfoSuccess: dialog is showing ");
						return;
					}
					updateDialog = new UpgradeDialog(mContext, upgradeInfo);

					// Where the Upgrade implementation expects this version's APK; the same path
					// is checked below and used by InstallClick.
					String newApkPath = upgradeImpl.getAPKPath(downloadDirPath, packageName, upgradeInfo);

					InstallClick installClick = new InstallClick(upgradeImpl, UpgradeManager.this, upgradeInfo, newApkPath);
					installClick.setCallback(updateDialog);
					updateDialog.setInstallClick(installClick);
					//取消下载
					updateDialog.setCancelDownloadClick(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							upgradeImpl.cancelDownloadAPK(UpgradeManager.this, mContext);
						}
					});
					//去下载
					updateDialog.setDownloadClick(new DownloadClick(upgradeImpl, UpgradeManager.this, upgradeInfo, downloadDirPath, packageName));

					//判断是否已经下载了新版
					if (newApkPath != null && new File(newApkPath).exists() &&
							upgradeInfo.getMd5() != null &&
							upgradeInfo.getMd5().equals(FileMd5Calculator.calculate(new File(newApkPath)))) {
						updateDialog.showInstallDialog();
					} else {
						updateDialog.showDialog();
					}
				}
			});
		}
	}

	/**
	 * Install button handler. It re-verifies the APK before acting and reports the result to the
	 * dialog through InstallCallback.
	 */
	static class InstallClick implements View.OnClickListener {

		private final UpgradeInfo upgradeInfo;
		private final String apkPath;
		private final OnUpgradeListener upgradeListener;

		private Upgrade upgrade;
		private InstallCallback callback;

		InstallClick(Upgrade upgrade, OnUpgradeListener upgradeListener, UpgradeInfo upgradeInfo, String apkPath) {
			this.upgrade = upgrade;
			this.upgradeListener = upgradeListener;
			this.upgradeInfo = upgradeInfo;
			this.apkPath = apkPath;
		}

		@Override
		public void onClick(View view) {
			File file = new File(apkPath);
			//校验md5
			if (file.exists() && upgradeInfo.getMd5() != null && upgradeInfo.getMd5().equals(FileMd5Calculator.calculate(file))) {
				if (callback != null) {
					callback.onInstallResult(true);
				}
			} else {
				file.delete();
				//删除apk,提示用户重新下载
				if (callback != null) {
					callback.onInstallResult(false);
				}
				return;
			}

			// Forced and direct-download upgrades install the local file; any other upgrade opens
			// the web download instead.
			if (upgradeInfo.isForceUpgrade()) {
				installAPK(view.getContext(), apkPath);
			} else if (upgradeInfo.isDirectDownload()) {
				installAPK(view.getContext(), apkPath);
			} else {
				upgrade.openWebDownload(upgradeListener, view.getContext(), upgradeInfo);
			}
		}

		public void setCallback(InstallCallback callback) {
			this.callback = callback;
		}

		/**
		 * The authority must equal a FileProvider declared in the manifest with this suffix.
		 * NEW_TASK allows starting from a non-Activity context, and the read grant lets the
		 * installer open the content URI.
		 */
		private void installAPK(Context context, String apkPath) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// From Android 7 a file uri may not leave the app, so the installer reads the apk through
			// the app's FileProvider.
			File apk = new File(apkPath);
			Uri data = Build.VERSION.SDK_INT >= 24
					? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
					: Uri.fromFile(apk);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			context.startActivity(intent);
		}

	}

	/**
	 * Download button handler. Forced or direct-download upgrades fetch the APK into
	 * downloadDirPath through the Upgrade implementation; others open the web download.
	 */
	static class DownloadClick implements View.OnClickListener {

		private final UpgradeInfo upgradeInfo;
		private final OnUpgradeListener upgradeListener;
		private final Upgrade upgrade;
		private String downloadDirPath;
		private String packageName;

		DownloadClick(Upgrade upgrade, OnUpgradeListener upgradeListener, UpgradeInfo upgradeInfo, String downloadDirPath, String packageName) {
			this.upgrade = upgrade;
			this.upgradeListener = upgradeListener;
			this.upgradeInfo = upgradeInfo;
			this.downloadDirPath = downloadDirPath;
			this.packageName = packageName;
		}

		@Override
		public void onClick(View view) {
			if (upgradeInfo.isForceUpgrade()) {
				upgrade.downloadAPK(upgradeListener, view.getContext(), downloadDirPath, packageName, upgradeInfo);
			} else if (upgradeInfo.isDirectDownload()) {
				upgrade.downloadAPK(upgradeListener, view.getContext(), downloadDirPath, packageName, upgradeInfo);
			} else {
				upgrade.openWebDownload(upgradeListener, view.getContext(), upgradeInfo);
			}
		}
	}

	/**
	 * Builds a new HTTP proxy on each call; it takes effect only when passed to Builder.proxy.
	 */
	public static Proxy getDefaultProxy() {
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("203.0.113.10", 31281));
	}

	/**
	 * Posted so any listener thread can call it; it checks for null because destroy clears the
	 * dialog.
	 */
	private void hideProgressLoading() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Runs on the main thread because Dialog.show must be called there.
	 */
	private void showProgressLoading() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				progressDialog.show();
			}
		});
	}

	/**
	 * Only non-automatic checks reach here, through onGetVersionInfoSuccess.
	 */
	private void showNoNewVersionDialog() {
		if (callback != null) {
			callback.onNoNewVersion();
		}
	}

	private void showGetVersionInfoFailed(int errorCode) {
		if (callback != null) {
			callback.onGetVersionFailed(errorCode);
		}
	}

	/**
	 * Replaces any callback given to the Builder, and applies to later results.
	 */
	public void setCallback(ManuallyCheckVersionCallback callback) {
		this.callback = callback;
	}

	/**
	 * There is no Builder option for this, so set it before the first check for the uid to be
	 * sent.
	 */
	public void setGetUidCallback(GetUidCallback getUidCallback) {
		this.getUidCallback = getUidCallback;
	}
}
