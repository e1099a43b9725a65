/*
 * Sets up the app process: it records itself as the static instance, then, in the main process
 * only, starts city location, utilities, event reporting, the database helper and the image
 * loader, in that order. Location results return through CityLocateCallback, which writes the
 * static currentCity, and finished reports go to ReportCallback.
 */
package com.jallarix.loan;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.jallarix.loan.db.DatabaseHelper;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.ui.chat.ChatHelper;
import com.jallarix.loan.util.AppInfoHelper;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.CityLocator;
import com.jallarix.loan.util.Logger;
import com.landetec.lib.report.EventLogReporter;
import com.landetec.lib.report.PageTracker;

import java.io.File;
import java.util.List;

public class YztApplication extends BaseApplication {

	/**
	 * Null until CityLocateCallback stores a located city.
	 */
	public static City currentCity;
	// 全局Application对象
	private static YztApplication instance = null;

	/**
	 * 返回当前Application对象
	 */
	static public YztApplication getInstance() {
		return instance;
	}

	/**
	 * 初始化图片缓存策略，动画效果
	 */
	private void initImageLoader() {
		// A fade-in duration of 0 makes images appear without animation.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(0))
				.build();

		// Five loader threads at lowered priority, LIFO so the newest requests load first, a disk
		// cache under AppConfig.imageDir, and downloads with a 5 s connect and 30 s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheSize(1024 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiscCache(new File(AppConfig.imageDir)))
				.defaultDisplayImageOptions(options)
				.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30000))
				.build();

		ImageLoader.getInstance().init(config);

		ChatHelper.getInstance().init(this);
	}

	private void initLocate() {
		CityLocator.getInstance(this).requestCity(new CityLocateCallback(this));
	}

	private void initReport() {
		String channelId = AppInfoHelper.getChannelId(getApplicationContext());
		// An empty or missing channel id is reported as "unknown".
		if (TextUtils.isEmpty(channelId)) {
			channelId = "unknown";
		}
		EventLogReporter.init(getBaseContext(), 3,
				AppUtils.getAppVersion(getBaseContext()), channelId, false);
		EventLogReporter.setBatchSize(10);
		EventLogReporter.setEnabled(true);
		EventLogReporter.setProxyEnabled(false);
		EventLogReporter.setReportListener(new ReportCallback(this));

		PageTracker.setEnabled(false);
	}

	// 获取进程名
	public String currentProcessName() {
		// Scans the running processes for this pid and returns null if none matches.
		int pid = android.os.Process.myPid();
		String processName = null;
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = manager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo proc : l) {
			if (proc.pid == pid) {
				processName = proc.processName;
				break;
			}
		}
		return processName;
	}

	@Override
	public void onCreate() {
		Logger.info(this.getClass().getName(), "onCreate");
		// BaseApplication stores the context here; it must come before initImageLoader, because
		// AppConfig's static block reads that context when imageDir is first used.
		super.onCreate();

		Logger.enabled = false;
		// Set before the process check, so getInstance works in every process.
		instance = this;

		// 确保只在主进程中才启动一些服务
		if ("com.jallarix.loan".equals(this.currentProcessName())) {

			// The services below start only when the process name equals the package name, so any
			// other process skips them.
			PageTracker.setEnabled(false);

			initLocate();

			AppUtils.init(this.getApplicationContext());

			initReport();

			// Called to create the database helper with this context; the result is not kept.
			DatabaseHelper.getInstance(this);
			AppUtils.initDefaults();

			initImageLoader();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		Logger.info("onLowMemory");
		super.onLowMemory();
	}

}
