/*
 * Page-data cache that stores and loads through AppUtils, so a key also used with
 * AppUtils.saveObject names the same private file.
 */
package com.jallarix.loan.util;

import android.content.Context;

/**
 * 页面数据缓存，与AppUtils的对象持久化共用存储
 */
public class CacheUtil {

	public static void save(Context context, String key, Object obj) {
		AppUtils.saveCache(context, key, obj);
	}

	public static Object load(Context context, String key) {
		return AppUtils.readCache(context, key);
	}
}
