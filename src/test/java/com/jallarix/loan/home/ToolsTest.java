/*
 * Robolectric tests of the home tools: the classroom article list, the help page and its hotline,
 * the province and area picker, and the valuation link. They reuse HomeTest's text lookup and tap
 * helpers. This class adds a row tap for list-backed screens and a dialer registration for the
 * hotline's dial intent.
 */
package com.jallarix.loan.home;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.HelpActivity;
import com.jallarix.loan.ui.home.PeerNewsListActivity;
import com.jallarix.loan.ui.home.PropertyCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolsTest extends AppTestBase {

	/** Taps the list row that shows the text. */
	static void tapRow(android.app.Activity activity, String text) {
		// Climbs from the view that shows the text to the ListView's direct child, which is the
		// row. performItemClick then runs the list's item listener with that row's adapter
		// position, which a plain click on the row would not do. The id passed is 0.
		View row = HomeTest.withText(activity.getWindow().getDecorView(), text);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** Installs a dialer that answers the hotline's ACTION_DIAL. */
	static void installDialer() {
		// Robolectric's package manager resolves no activity for an intent unless one is
		// registered. This ResolveInfo is added for exactly the tel: hotline dial intent, so a
		// lookup for that intent finds a dialer.
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new android.content.pm.ActivityInfo();
		dialer.activityInfo.packageName = "com.android.dialer";
		dialer.activityInfo.name = "Dialer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:400-000-0000")), dialer);
	}

	/** The classroom lists get_contents_list's articles; an article opens as a shareable H5 page. */
	@Test
	public void classroomArticles() {
		PeerNewsListActivity news = Robolectric.buildActivity(PeerNewsListActivity.class).setup().get();
		waitFor(() -> HomeTest.withText(news.getWindow().getDecorView(), "深圳赎楼业务新规：同行如何应对") != null);
		// tap climbs from the title to the article's clickable row.
		HomeTest.tap(news, "深圳赎楼业务新规：同行如何应对");
		Intent next = shadowOf(news).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://m.loan.example/news/798", next.getStringExtra("url"));
	}

	/** Help shows the FAQ page and its phone icon dials the hotline. */
	@Test
	public void helpDialsHotline() {
		// The dialer is registered before the help screen starts and before its icon is clicked.
		installDialer();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Only the URL the web view was last asked to load is checked, through its shadow, and it
		// must end with the FAQ path.
		assertTrue(shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("my/qa"));
		help.findViewById(R.id.txt_action).performClick();
		Intent next = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, next.getAction());
		assertEquals("tel:400-000-0000", next.getDataString());
	}

	/** The region picker lists dict type 99's provinces, cities and areas and returns the chosen area. */
	@Test
	public void regionPicker() {
		PropertyCityActivity picker = Robolectric.buildActivity(PropertyCityActivity.class).setup().get();
		waitFor(() -> HomeTest.withText(picker.getWindow().getDecorView(), "广东省") != null);
		tapRow(picker, "广东省");
		// After the province tap, the test waits until an area appears. Choosing that area should
		// finish the picker with the city and area id as its result.
		waitFor(() -> HomeTest.withText(picker.getWindow().getDecorView(), "南山区") != null);
		tapRow(picker, "南山区");
		// isFinishing shows the picker has closed itself. The result intent is read only after
		// that.
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("深圳市", result.getStringExtra("city"));
		assertEquals("440305", result.getStringExtra("area_id"));
	}

	/** The home tab's valuation tool opens the valuation page. */
	@Test
	public void valuationTool() {
		// ToolsTest has no @Before, so HomeTest's city is saved here through a throwaway instance.
		new HomeTest().city();
		MainActivity main = HomeTest.openHome();
		main.findViewById(R.id.fm_tv_assess).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://m.fang.com/fangjia/bj/accurate.html", next.getStringExtra("url"));
	}
}
