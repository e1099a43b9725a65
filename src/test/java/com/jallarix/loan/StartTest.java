package com.jallarix.loan;

import android.content.Intent;
import android.os.Looper;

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

	/** J1: the system creates YztApplication, whose onCreate runs to its last step. */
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
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
	}
}
