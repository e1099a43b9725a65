/*
 * Tests for MainActivity's tabs: the discovery tab's paged list and the new-message dot on the
 * profile tab. Each tab is found through its fragment, whose tag is the tab title, and requests
 * are checked through api.last. Both tests save a city first, so MainActivity starts with a city
 * already chosen. The polling test binds a hand-built MessageService and must destroy it at the
 * end.
 */
package com.jallarix.loan.client;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.igexin.sdk.PushManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.service.MessageService;
import com.jallarix.loan.ui.H5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	private static View tab(MainActivity main, String title) {
		// The fragment must already be added. If it is not, f is null and getView throws.
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(title);
		return f.getView();
	}

	/** The discovery tab lists find/getFindOps page 1; pulling up asks page 2 (the last); a row opens its page. */
	@Test
	public void discoveryTabPagesAndOpensItems() {
		City.saveCity(app, new City("beijing", "110100", "北京"));
		// A startIdx of 2 opens the app directly on the discovery tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("startIdx", 2)).setup().get();
		PullToRefreshListView pull = tab(main, "发现").findViewById(R.id.list_view);
		ListView list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("1", api.last("find/getFindOps").params.get("pageNum"));

		// Refreshing from the end triggers the next-page load that a pull-up gesture would.
		pull.setRefreshingByMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Page 2 is the last one, so the screen shows is_last_page. Waiting for that toast
		// confirms the page-2 request was handled.
		waitFor(() -> app.getString(R.string.is_last_page).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", api.last("find/getFindOps").params.get("pageNum"));
		// Page 2 adds no rows, so the count stays at 3.
		assertEquals(3, list.getAdapter().getCount());

		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://m.loan.example/h/newUserGuide", page.getStringExtra("url"));
		assertTrue(page.getBooleanExtra("isShare", false));
	}

	/** The main screen registers the Getui client id; while logged in, the bound MessageService polls ops/check_new_msg and the profile tab shows the new-message dot. */
	@Test
	public void pollingShowsNewMessageDot() {
		City.saveCity(app, new City("beijing", "110100", "北京"));
		logIn();
		// The service is created by hand and its binder is registered for the service's component
		// name. A bindService call for that component then connects to this instance.
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				service.get().onBind(null));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The client id the SDK reports is the value MainActivity is expected to post to
		// common/post_client_id.
		String cid = PushManager.getInstance().getClientid(app);
		waitFor(() -> api.last("common/post_client_id") != null && cid.equals(api.last("common/post_client_id").params.get("client_id")));
		// Index 3 is the profile tab, whose fragment tag is 我的.
		main.switchTab(3);
		waitFor(() -> tab(main, "我的") != null);
		View dot = tab(main, "我的").findViewById(R.id.img_news_remind);
		try {
			waitFor(() -> dot.getVisibility() == View.VISIBLE);
			assertTrue(api.last("ops/check_new_msg") != null);
		} finally {
			// The service is destroyed in finally, so it is torn down even when the wait or the
			// assertion fails.
			service.destroy();
		}
	}
}
