package com.jallarix.loan;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code in tests. Robolectric's default shadow finds the tab widget only
 * when the view's context is the activity, while BaseActivity inflates with the application context.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Robolectric's default shadow keeps the indicator to itself; the real TabSpec hands it on. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
