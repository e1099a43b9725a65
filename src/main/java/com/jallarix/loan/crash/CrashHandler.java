/*
 * Becomes the process-wide handler for uncaught exceptions, writes each crash to a timestamped log
 * file, and then ends the process. init() must run first: it saves the previous default handler,
 * picks the log directory and starts a background trim of old logs. On a crash it starts a toast
 * thread, gathers the app version and Build fields, appends the stack traces of the cause chain,
 * writes the file, and kills the process three seconds later.
 */
package com.jallarix.loan.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jallarix.loan.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * 保存错误信息
	 **/
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	Context context;

	/**
	 * 最多保存数
	 */
	int maxLogCount = 20;
	
	/**
	 * Directory ending in a separator; file names are appended to it directly.
	 */
	String logPath;
	
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
	
	private CrashHandler() {
	}
	
	public static CrashHandler getInstance() {
	  return instance;
	}
	
	/**
	 * Returns false only for a null throwable; a failed write is logged inside writeCrashLog and
	 * still counts as saved.
	 */
	private boolean saveCrash(Throwable throwable) {
	  if(throwable == null) {
	    return false;
	  }
	  
	  // The toast thread runs its own Looper so the toast can appear while this thread goes on
	  // writing the log.
	  new CrashToastThread(this).start();
	  
	  collectDeviceInfo(context);
	  
	  // 保存日志文件.
	  writeCrashLog(throwable);
	  
	  return true;
	}

	private String writeCrashLog(Throwable throwable) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		Logger.error(result);
		
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			String fileName = time + "-" + timestamp + ".log";
			// Without mounted external storage nothing is written, yet the file name is still
			// returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File dir = new File(logPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(logPath + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
			return fileName;
		} catch (Exception e) {
		  Logger.error("an error occured while writing file..." + e);
		}
		return null;
	}

	private void cleanOldLogs() {
	  new LogCleaner(this).start();
	}

	/**
	 * Must be called before any crash, because saveCrash and the toast both use this context.
	 */
	public void init(Context context) {
	  this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		try {
		    File cache = Environment.getExternalStorageDirectory();
		    if (cache != null) {
		    	logPath = cache.getPath() + "/Android/data/" + context.getPackageName() + "/log/";
		   }
		}catch (Exception e) {
		  e.printStackTrace();
		}
		// Falls back to the app-private "log" directory when the external storage path could not
		// be built.
		if (TextUtils.isEmpty(logPath)) {
			logPath = context.getDir("log", Context.MODE_PRIVATE).getPath() + File.separator;
		}
		cleanOldLogs();
	}

	/**
	 * Reads every declared field of Build statically by reflection. A field whose value is null or
	 * unreadable throws, is logged and is skipped. Each call overwrites the same keys.
	 */
	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
			  String versionName = pi.versionName == null ? "null" : pi.versionName;
			  String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
		  Log.e("CrashHandler", "an error occured when collect package info", e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * Passes the throwable to the previous handler only when saveCrash returns false, which
	 * happens for a null throwable. Otherwise it sleeps three seconds, leaving time for the toast
	 * thread, then kills its own process and calls System.exit(1). A null throwable with no
	 * previous handler also takes the kill path.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if(!saveCrash(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3 * 1000);
			} catch (InterruptedException e) {
			    Logger.error("error : " + e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
