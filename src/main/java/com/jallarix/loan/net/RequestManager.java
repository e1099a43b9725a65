/*
 * Process-wide Volley client. getInstance lazily builds one RequestQueue with a disk cache under
 * the app cache dir and four network threads, and it delivers responses on a LooperThread instead
 * of the main thread. Cookies are kept per host in memory and mirrored to storage, keyed by host,
 * as Base64 of the list joined by '!'. getCookies falls back to storage on a miss, and setCookies
 * writes or deletes both copies. shutdown quits the delivery thread, cancels and stops the queue,
 * and clears the singleton, so the next getInstance builds a fresh one.
 */
package com.jallarix.loan.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.jallarix.loan.BaseApplication;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestManager {
	private static final String COOKIE_VERSION_NAME = "COOKIE_VERSION_NAME";
	private static int cookieVersion = 1;

	/**
	 * Declared volatile so the double-checked lock in getInstance publishes a fully built
	 * instance.
	 */
	private static volatile RequestManager instance = null;

	private static String baseUrl;

	private RequestQueue requestQueue;
	private LooperThread looperThread;

	/**
	 * Maps each host to its cookie list; getCookies fills it from storage on demand.
	 */
	private Map<String, List<String>> cookies = new HashMap<String, List<String>>();

	public static RequestManager getInstance() {
		if (instance == null) {
			synchronized (RequestManager.class) {
				if (instance == null)
					instance = new RequestManager();
			}
		}

		return instance;
	}

	private RequestManager() {
		Context context = BaseApplication.getContext();
		
		// Instantiate the cache
		File cacheDir = new File(context.getCacheDir(), "volley"); // 缓存路径

		// User agent: package name and version code
		String userAgentValue = "volley/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			// The user agent is packageName/versionCode, and it stays volley/0 if the lookup
			// fails; only the HttpClientStack branch uses it.
			userAgentValue = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		HttpStack stack;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			stack = new HurlStack();
		} else {
			stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgentValue));

		}

		// Instantiate the RequestQueue with the cache and network.
		BasicNetwork network = new BasicNetwork(stack);

		// This must be built before the queue, because the ExecutorDelivery Handler needs its
		// Looper, and the LooperThread constructor waits until that Looper is ready.
		looperThread = new LooperThread(this);

		requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network,
				4,
				// responses are delivered on the looper thread
				new ExecutorDelivery(new Handler(
						looperThread.getLooper())));

		requestQueue.start();
		
		migrateCookies(context);
	}
	
	private void migrateCookies(Context context) {
		// The stored marker makes the migration run only once; later launches find it and skip the
		// migration.
		Object version = AppUtils.getObject(context, COOKIE_VERSION_NAME);
		if (version == null) {
			// read cookies
			if (!TextUtils.isEmpty(baseUrl)) {
				// If the legacy token_name file holds cookies, they are filed under the host of
				// baseUrl and the file is deleted.
				List<String> cookies = readCookieList("token_name");
				if (cookies != null) {
					Uri uri = Uri.parse(baseUrl);
					this.cookies.put(uri.getHost(), cookies);
					context.deleteFile("token_name");
				}
			}
			// The marker is written even when nothing was migrated.
			AppUtils.putObject(context, COOKIE_VERSION_NAME, cookieVersion);
		}
	}
	
	
	
	private List<String> readCookieList(String key) {
		Context context = BaseApplication.getContext();
		
		File file = context.getFileStreamPath(key);
		// A missing file returns null without attempting a read.
		if (file != null && file.exists()) {
			Object obj = AppUtils.getObject(context, key);
			if (obj != null && obj instanceof String) {
				String base64Cookies = (String) obj;
				try {
					String cookieString = new String(Base64.decode(
							base64Cookies.getBytes("US-ASCII"),
							Base64.DEFAULT), "UTF-8");
					// The Base64 text is decoded as UTF-8 and split on '!', the separator
					// setCookies writes; for example, "a=1!b=2" gives ["a=1", "b=2"].
					// Arrays.asList returns a fixed-size list.
					List<String> cookies = Arrays.asList(cookieString
							.split("!"));
					return cookies;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}

	public List<String> getCookies(String host) {
		List<String> mCookies = cookies.get(host);
		if (mCookies == null) {
			// When storage also has nothing, the host stays out of the map, so each later miss
			// reads storage again.
			mCookies = readCookieList(host);
			if (mCookies != null) {
				cookies.put(host, mCookies);
			}
		}
		return mCookies;
	}

	public void addRequest(Request request) {
		Logger.debug(request.getUrl());
		requestQueue.add(request);
	}

	public void setCookies(String host, List<String> cookies) {
		// An empty host is ignored.
		if (TextUtils.isEmpty(host))
			return;
		if (cookies != null && cookies.size() > 0) {
			this.cookies.put(host, cookies);

			// Items are joined with '!' between them and none trailing, so ["a=1","b=2"] becomes
			// "a=1!b=2", which readCookieList splits back apart.
			String string_cookies = "";
			for (int i = 0; i < cookies.size(); i++) {
				if (i == cookies.size() - 1) {
					string_cookies += cookies.get(i);
				} else {
					string_cookies += cookies.get(i) + "!";
				}
			}

			// save cookie here
			String base64Cookies = Base64.encodeToString(
					string_cookies.getBytes(), Base64.DEFAULT);
			Context context = BaseApplication.getContext();
						
			AppUtils.putObject(context, host, base64Cookies);
		} else {
			// A null or empty list removes the host from memory and deletes its stored file.
			this.cookies.remove(host);
			
			Context context = BaseApplication.getContext();
			context.deleteFile(host);
		}
	}
	
	/**
	 * Stops the delivery looper, then cancels every queued request and stops the queue's threads.
	 */
	public void shutdown() {
		if(looperThread != null) {
			looperThread.quit();
		}
		if(requestQueue != null) {
			requestQueue.cancelAll(new AcceptAllFilter(this));
			requestQueue.stop();
		}
		
		requestQueue = null;
		// Clearing instance lets getInstance build a new manager with a fresh thread and queue.
		instance = null;
	}
}
