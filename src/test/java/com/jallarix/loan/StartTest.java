package com.jallarix.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.model.common.City;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.ChooseCityActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

	/** The system creates YztApplication, whose onCreate runs to its last step. */
	@Test
	public void applicationStartsInMainProcess() {
		assertSame(RuntimeEnvironment.getApplication(), YztApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
	}

	/** The launcher shows its splash and moves on after 3 s: to the guide on a first run. */
	@Test
	public void splashMovesOnAfterItsTime() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(GuideActivity.class.getName(), next(start).getComponent().getClassName());
	}

	/** A tap on the server's splash ad opens the next screen, then the ad's page on top of it. */
	@Test
	public void splashAdTapOpensItsPage() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> start.adImage.getTag() != null);
		start.adImage.performClick();
		Intent page = next(start);
		assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://m.loan.example/activity/march_rate_up", page.getStringExtra("url"));
		assertEquals(GuideActivity.class.getName(), next(start).getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	/** Four guide pages; the start button on the last one moves on (no city yet: city choice). */
	@Test
	public void guideLastPageMovesOn() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(4, guide.pager.getAdapter().getCount());
		guide.pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		startButtonOf(guide.pager).performClick();
		assertEquals(ChooseCityActivity.class.getName(), next(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	/** The supported cities are listed; choosing one saves it and opens the main screen. */
	@Test
	public void choosingCitySavesItAndOpensMain() {
		ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		final AdapterView<?> cities = (AdapterView<?>) choose.findViewById(R.id.grv_citys);
		waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
		cities.performItemClick(null, 1, 1);
		assertEquals("上海", City.getCity(choose).cityName);
		assertEquals(MainActivity.class.getName(), next(choose).getComponent().getClassName());

		// Reopened with that city saved, back leads to the main screen once the list is in.
		ChooseCityActivity again = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		waitFor(() -> ((AdapterView<?>) again.findViewById(R.id.grv_citys)).getAdapter().getCount() > 0);
		again.onBackPressed();
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static View startButtonOf(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.start_btn);
			if (button.getVisibility() == View.VISIBLE) {
				return button;
			}
		}
		throw new AssertionError("no start button shown");
	}
}
