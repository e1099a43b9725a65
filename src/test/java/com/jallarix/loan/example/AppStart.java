/*
 * Walks the first-run path of the app starting from StartActivity. Each turn of the loop prints
 * the shown texts of the current screen and acts on it according to its simple class name. It then
 * builds the activity that screen started. The walk ends after six screens, on a screen it does
 * not handle, or when no activity was started. Printing collects the text of every shown,
 * non-empty TextView by walking the decor view tree recursively.
 */
package com.jallarix.loan.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the host's part of the README's start command. Android (here Robolectric) has created
 * YztApplication; this launches the launcher activity, lets the splash run out, follows each activity
 * that is started through the guide and the city choice to MainActivity, and prints each screen.
 */
public class AppStart extends AppTestBase {

	@Test
	public void run() {
		Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The six-step cap bounds the walk if screens keep starting one another.
		for (int step = 0; step < 6 && screen != null; step++) {
			waitFor(() -> true);
			print(screen);
			String name = screen.getClass().getSimpleName();
			if (name.equals("StartActivity")) {
				// Moving the main looper clock forward 3.1 s runs work the splash screen has
				// scheduled for within that time.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
			} else if (name.equals("GuideActivity")) {
				ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
				// This jumps to page index 3 without animation. The loop then clicks every child
				// page's start button that is visible, because the pager keeps several pages as
				// children.
				pager.setCurrentItem(3, false);
				shadowOf(Looper.getMainLooper()).idle();
				for (int i = 0; i < pager.getChildCount(); i++) {
					// This throws if a child page has no start_btn.
					View start = pager.getChildAt(i).findViewById(R.id.start_btn);
					if (start.getVisibility() == View.VISIBLE) {
						start.performClick();
					}
				}
			} else if (name.equals("ChooseCityActivity")) {
				final AdapterView<?> cities = (AdapterView<?>) screen.findViewById(R.id.grv_citys);
				waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
				// performItemClick accepts a null view here, and the first city in the grid is
				// picked.
				cities.performItemClick(null, 0, 0);
			} else {
				// Any other screen, MainActivity included, ends the walk without following it
				// further.
				return;
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			// A null intent ends the loop. Otherwise the activity is rebuilt from the class named
			// in the intent's component, with the same extras.
			screen = next == null ? null : Robolectric.buildActivity(
					classOf(next), next).setup().get();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// The cast is unchecked, so a class name that is not an Activity only fails when it is
			// used. A missing class is rethrown as IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getName() + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
		// skipped at once.
		if (!view.isShown()) {
			return;
		}
		// Buttons are TextViews too, so their labels are included. A view showing OK appends "
		// [OK]".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
