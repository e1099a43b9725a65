/*
 * Keeps the application context in a static field so code without a Context can reach it, and
 * installs the crash handler whenever a non-null context is stored.
 */
package com.jallarix.loan;

import android.app.Application;
import android.content.Context;

import com.jallarix.loan.crash.CrashHandler;

public class BaseApplication extends Application {

	private static Context context = null;

	/**
	 * 获取上下文
	 * */
	public static Context getContext() {
		return context;
	}

	/**
	 * 设置上下文
	 * */
	public static void setContext(Context c) {
		context = c;
		if (c != null) {
			CrashHandler.getInstance().init(context);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 获取context
		setContext(getApplicationContext());
	}

}
