/*
 * Checks the order-list feature guide. The first launch returns true and starts
 * FunctionGuideActivity with a position extra, and the guide's window holds the hint text exactly
 * once. Clicking the hint's parent finishes the guide, and a later launch returns false.
 */
package com.jallarix.loan.guide;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.ui.guide.FunctionGuideActivity;
import com.jallarix.loan.ui.guide.FunctionGuideLauncher;

import org.junit.Test;

import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FunctionGuideTest extends AppTestBase {

	/** A feature guide lays its coach mark over the screen once; a tap closes it. */
	@Test
	public void guideShownOnceAndClosedByATap() {
		assertTrue(FunctionGuideLauncher.launchOrderListGuide(RuntimeEnvironment.getApplication()));
		// The launch starts the activity from the application context, so the intent is read from
		// the application's shadow.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A _POSITION_ value of 5 is expected. The default of 0 would show if the extra were
		// missing.
		assertEquals(5, intent.getIntExtra("_POSITION_", 0));
		FunctionGuideActivity guide = Robolectric.buildActivity(FunctionGuideActivity.class, intent).setup().get();
		ArrayList<View> hint = new ArrayList<>();
		guide.getWindow().getDecorView().findViewsWithText(hint, "订单办理完成后，可以在这里评价服务", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, hint.size());
		((View) hint.get(0).getParent()).performClick();
		assertTrue(guide.isFinishing());

		assertFalse(FunctionGuideLauncher.launchOrderListGuide(RuntimeEnvironment.getApplication()));
	}
}
