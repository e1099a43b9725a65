/*
 * Tests login and the profile form that follows a first login, and holds the static helpers that
 * RegisterTest and RetrievePasswordTest import. type, toast and next drive a screen and read what
 * it did; logIn builds a LoginActivity and submits credentials; loggedIn and storedMobile read the
 * saved profile through a short-lived ProfileManager. Which path a phone number takes depends on
 * the api fixture's answers: 13800138000 logs straight in, 13700000000 needs the profile form and
 * 13911112222 gets the wrong-password toast.
 */
package com.jallarix.loan.profile.signin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.ui.profile.SupplementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in; complete the profile after a first login. */
public class SignInTest extends AppTestBase {

	/**
	 * The id must belong to an EditText on that activity.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Returns the latest toast shown so far, which is an earlier one if nothing new appeared, so
	 * tests read it right after the click that should raise it.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The next activity the given one starts, waiting for it while requests answer. */
	static Intent next(Activity activity) {
		// A one-slot array lets the lambda hand back the Intent it pulled; each
		// getNextStartedActivity call consumes an entry, so the value is kept rather than fetched
		// again.
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return found[0];
	}

	/**
	 * Empty strings are allowed; loginShowsItsMessages uses them to reach the empty-phone toast.
	 */
	static LoginActivity logIn(Intent intent, String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.login_user_name, mobile);
		type(login, R.id.login_user_password, password);
		login.findViewById(R.id.login_login_btn).performClick();
		return login;
	}

	static boolean loggedIn() {
		// Builds its own ProfileManager with a null argument and releases it right after the one
		// read.
		ProfileManager profile = new ProfileManager(null);
		boolean in = profile.isLoggedIn();
		profile.release();
		return in;
	}

	/**
	 * Returns the stored phone, which is an empty string once the profile form has been backed out
	 * of.
	 */
	static String storedMobile() {
		ProfileManager profile = new ProfileManager(null);
		String mobile = profile.getPhone();
		profile.release();
		return mobile;
	}

	@Test
	public void logInFromTheOrderTab() {
		// The city the user chose on the way to the main screen.
		City.saveCity(RuntimeEnvironment.getApplication(), new City("beijing", "110100", "北京"));
		// The controller is kept so that the main screen can be paused and resumed later.
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		// Tab index 1 is the order tab; with nobody logged in, tapping it starts the login page.
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		Intent toLogin = next(main);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = logIn(toLogin, "13800138000", "secret1");
		waitFor(login::isFinishing);
		// The login request must be a POST, and it sends the password as this fixed hex string
		// instead of secret1.
		assertEquals("POST", api.last("user/login").method);
		Map<String, String> sent = api.last("user/login").params;
		assertEquals("13800138000", sent.get("username"));
		assertEquals("e5e86212b9af265ceaa0d65f329d0f32", sent.get("password"));
		assertEquals("13800138000", api.last("common/post_client_id").params.get("mobile"));
		assertEquals("登录成功", toast());
		assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "broadcast_login".equals(i.getAction())));
		// After the login broadcast, pausing and resuming the main screen must leave it on the
		// order tab.
		mainController.pause().resume();
		assertEquals(1, tabs.getCurrentTab());

		// A restarted main screen remembers the login: the order tab opens without the login page.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabsAgain = again.findViewById(android.R.id.tabhost);
		tabsAgain.getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(1, tabsAgain.getCurrentTab());
		// Drains every activity the new main screen started; none of them may be the login page.
		for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
			assertNotEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void loginShowsItsMessages() {
		// With both fields empty, the phone check fires before the password check.
		LoginActivity login = logIn(new Intent(), "", "");
		assertEquals("请输入手机号", toast());
		type(login, R.id.login_user_name, "13911112222");
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("请输入密码", toast());
		type(login, R.id.login_user_password, "wrong");
		login.findViewById(R.id.login_login_btn).performClick();
		// The wrong-password toast depends on the login answer, so it is awaited.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(loggedIn());
	}

	@Test
	public void firstLoginCompletesTheProfile() {
		LoginActivity login = logIn(new Intent(), "13700000000", "secret1");
		ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		// A first login starts the profile form for a result instead of finishing, so the wait is
		// on started-for-result activities.
		waitFor(() -> (found[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
		Intent toFill = found[0].intent;
		assertEquals(SupplementActivity.class.getName(), toFill.getComponent().getClassName());

		SupplementActivity fill = Robolectric.buildActivity(SupplementActivity.class, toFill).setup().get();
		type(fill, R.id.supplement_information_nickname_et, "小王同学");
		type(fill, R.id.supplement_information_inviter_et, "13912345678");
		fill.findViewById(R.id.supplement_information_ok_btn).performClick();
		waitFor(fill::isFinishing);
		Map<String, String> sent = api.last("user/fill_user_info").params;
		assertEquals("13700000000", sent.get("mobile"));
		assertEquals("小王同学", sent.get("nickname"));
		assertEquals("13912345678", sent.get("inviterMobile"));
		assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());

		// Handing RESULT_OK back to the login page completes the login, which then finishes with
		// the success toast.
		shadowOf(login).receiveResult(toFill, Activity.RESULT_OK, null);
		waitFor(login::isFinishing);
		assertEquals("登录成功", toast());
		assertTrue(loggedIn());
	}

	@Test
	public void profileFormChecksTheNicknameAndBackingOutLogsOut() {
		LoginActivity login = logIn(new Intent(), "13700000000", "secret1");
		ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (found[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
		SupplementActivity fill = Robolectric.buildActivity(SupplementActivity.class, found[0].intent).setup().get();
		fill.findViewById(R.id.supplement_information_ok_btn).performClick();
		// An empty nickname is refused before any request is made.
		assertEquals("请输入昵称", toast());
		type(fill, R.id.supplement_information_nickname_et, "123456");
		fill.findViewById(R.id.supplement_information_ok_btn).performClick();
		// 123456 is all digits, so it breaks the nickname rule quoted in the toast.
		assertEquals("支持中英文、数字组合，不支持纯数字，限长4-20个字符", toast());
		// The phone is already stored while the form is still open.
		assertEquals("13700000000", storedMobile());

		fill.findViewById(R.id.img_back).performClick();
		// Backing out of the form and returning RESULT_CANCELED to the login page clears the
		// stored phone and leaves the user logged out.
		shadowOf(login).receiveResult(found[0].intent, Activity.RESULT_CANCELED, null);
		assertEquals("", storedMobile());
		assertFalse(loggedIn());
	}
}
