package com.jallarix.loan;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.profile.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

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

	/** A copy of the shipped answers that a test may change, for a stand-in of its own. */
	public static File copyData() throws IOException {
		Path from = Paths.get("stubs/api-data"), to = Files.createTempDirectory("api");
		for (Path p : (Iterable<Path>) Files.walk(from)::iterator) {
			Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		return to.toFile();
	}

	/** Logs in through the app's own login screen, against the stand-in's user/login answer. */
	public static void logIn() {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_user_password)).setText("abc123");
		login.findViewById(R.id.login_login_btn).performClick();
		final ProfileManager session = new ProfileManager(null);
		waitFor(() -> session.isLoggedIn() && login.isFinishing());
	}

	/** The first view under root, depth first, that the test accepts; null if none. */
	public static View find(View root, Predicate<View> accept) {
		if (accept.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), accept);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first shown text view under root that reads the text. */
	public static View withText(View root, String text) {
		return find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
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
