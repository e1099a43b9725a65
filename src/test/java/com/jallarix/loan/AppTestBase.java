package com.jallarix.loan;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;

import standin.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs a test against the API stand-in with its shipped data, the app's server settings pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class AppTestBase {

	protected static ApiServer api;

	@Before
	public void pointAtStandIn() throws Exception {
		if (api == null) {
			api = new ApiServer(new File("stubs/api-data"), 0);
		}
		pointAt(api.url());
		// Each test starts like a fresh process: no saved city or preferences left in memory by another test.
		com.jallarix.loan.analytics.SharedPrefManager.getInstance().release();
		com.jallarix.loan.model.common.City.mCity = null;
		YztApplication.currentCity = null;
	}

	public static void pointAt(String url) {
		String version = "2.3.0/";
		AppConfig.baseUrl = url + version;
		AppConfig.cityBaseUrl = AppConfig.baseUrl;
		AppConfig.userApiUrl = url + "a/" + version;
		AppConfig.apiUrl = url;
		AppConfig.fcpgUrl = url;
		com.landetec.lib.upgrade.UpgradeManager.APP_UPDATE_URL = url + "api/apiPublic/AppVersion";
		com.landetec.lib.report.EventLogReporter.reportUrl = url + "event/report";
	}

	/** Runs the main looper until the condition holds (background requests answer meanwhile). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not reached in 10 s");
	}

	/** Waits until the stand-in has answered a request to the endpoint, and lets the answer reach the app. */
	public static ApiServer.Call waitForCall(final String endpoint) {
		waitFor(() -> api.last(endpoint) != null);
		final long answered = System.currentTimeMillis();
		waitFor(() -> System.currentTimeMillis() - answered > 200);
		return api.last(endpoint);
	}
}
