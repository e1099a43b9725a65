package com.jallarix.loan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.common.PopAd;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.HomeFragment;
import com.jallarix.loan.ui.home.PopAdActivity;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.ui.profile.RegisterRewardActivity;
import com.jallarix.loan.util.CityLocator;
import com.jallarix.loan.util.IntentRouter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.jallarix.loan.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

	private City beijing;

	@Before
	public void chooseCity() {
		beijing = new City("beijing", "110100", "北京");
		beijing.isSupport = "1";
		City.saveCity(RuntimeEnvironment.getApplication(), beijing);
	}

	/** Four tabs, home first; the push client id is posted; the order tab asks a guest to log in. */
	@Test
	public void tabsPushIdAndLoginGate() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(4, main.tabHost.getTabWidget().getTabCount());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);
		assertEquals("首页", ((TextView) main.tabHost.getTabWidget().getChildTabViewAt(0)
				.findViewById(R.id.main_tab_indicator_textview)).getText());
		assertTrue(waitForCall("common/post_client_id").params.get("client_id").length() > 0);

		main.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		assertEquals(0, main.tabHost.getCurrentTab());
	}

	/** Extras pick the tab and the screen to open; back twice leaves; an expired session asks to log in. */
	@Test
	public void extrasBackAndRelogin() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("startIdx", 2).putExtra("startActivity", 1).putExtra("phone", "13800000000");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(2, main.tabHost.getCurrentTab());
		Intent login = next(main);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("13800000000", login.getStringExtra("extra_name"));

		main.sendBroadcast(new Intent("broadcast_action_need_relogin"));
		waitFor(() -> true);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());

		Thread.sleep(2100); // a user who waits a moment before pressing back
		main.onBackPressed();
		assertTrue(!main.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** A route link (string extras) opens the asked tab, and startActivity 3 the registration reward page. */
	@Test
	public void routeLinkOpensRewardPage() {
		Intent link = IntentRouter.createIntent(RuntimeEnvironment.getApplication(),
				"loan://MainActivity?startIdx=2&startActivity=3&reward_url=https%3A%2F%2Fm.loan.example%2Freward");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
		assertEquals(2, main.tabHost.getCurrentTab());
		Intent reward = next(main);
		assertEquals(RegisterRewardActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals("https://m.loan.example/reward", reward.getStringExtra("url"));
	}

	/** A guest on the 我的 tab gets its pop-up ad (position 3). */
	@Test
	public void guestGetsProfilePopAd() {
		City.saveCity(RuntimeEnvironment.getApplication(), new City("guangzhou", "440100", "广州"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
		assertEquals("3", ((PopAd) showPopAd(main).getSerializableExtra("popad")).position);
	}

	/** Located in another supported city, the main screen offers to switch, once for that city. */
	@Test
	public void offersSwitchToLocatedCity() {
		City.saveCity(RuntimeEnvironment.getApplication(), new City("shanghai", "310100", "上海"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		showPopAd(main); // the home pop-up ad comes first
		LocationClient.setMockLocation(39.9, 116.4, "北京市");
		CityLocator.getInstance(main).requestCity(new CityLocateCallback(YztApplication.getInstance()));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("系统定位你在北京, 是否切换?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		assertEquals("110100", City.getCity(main).cityCode);

		ShadowAlertDialog.reset();
		City.saveCity(main, new City("shanghai", "310100", "上海"));
		main.sendBroadcast(new Intent("locate_city_success"));
		waitFor(() -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The home tab shows the city's pop-up ad once; a tap on it opens its page. */
	@Test
	public void popAdShownOnceAndOpensItsPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent shown = showPopAd(main);
		PopAdActivity ad = Robolectric.buildActivity(PopAdActivity.class, shown).setup().get();
		ad.findViewById(R.id.image_ad).performClick();
		Intent page = next(ad);
		assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://m.loan.example/activity/march_rate_up", page.getStringExtra("url"));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(next(again));
	}

	/** The home tab asks for its pop-up ad 100 ms after it resumes. */
	private static Intent showPopAd(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent shown = next(main);
		assertEquals(PopAdActivity.class.getName(), shown.getComponent().getClassName());
		return shown;
	}
}
