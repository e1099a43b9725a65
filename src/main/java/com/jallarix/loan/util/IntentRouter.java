package com.jallarix.loan.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.jallarix.loan.ui.H5Activity;

import java.util.Set;

public class IntentRouter {

	/**
	 * 根据路由规则，生成Intent
	 */
	public static Intent createIntent(Context context, String path) {
		if(context == null || TextUtils.isEmpty(path)) {
			return null;
		}
		Intent intent = null;
		if(path.startsWith("loan://")) {
			try {
				intent = buildLoanIntent(context, path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(path.startsWith("http://") || path.startsWith("https://")) {
			intent = new Intent(context, H5Activity.class).putExtra("url", path);
		}
		
		return intent;
	}
	/**
	 * 构建软件内部跳转的Intent
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static Intent buildLoanIntent(Context context, String path) throws ClassNotFoundException {
		Uri uri = Uri.parse(path);
		Intent intent = null;
		String cls = uri.getHost();
		if(!TextUtils.isEmpty(cls)) {
			intent = new Intent(context, Class.forName(context.getPackageName() + "." + cls));
			
			if(!TextUtils.isEmpty(uri.getQuery())) {
				Set<String> keys = uri.getQueryParameterNames();
				for (String key : keys) {
					String value = uri.getQueryParameter(key);
					intent.putExtra(key, value);
				}
			}
		}
		
		if(intent != null) {
			// A class that exists but does not resolve to an activity also gives null.
			ComponentName componentName = intent.resolveActivity(context.getPackageManager());
			if(componentName == null) {
				intent = null;
			}
		}
		return intent;
	}
}
