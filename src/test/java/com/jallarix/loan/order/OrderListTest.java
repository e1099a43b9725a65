package com.jallarix.loan.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.order.OrderDetailActivity;
import com.jallarix.loan.ui.order.OrderExplainActivity;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.ui.order.OrderStateActivity;
import com.jallarix.loan.ui.profile.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends AppTestBase {

	static void logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_user_password)).setText("abc123");
		login.findViewById(R.id.login_login_btn).performClick();
		final ProfileManager session = new ProfileManager(null);
		waitFor(() -> session.isLoggedIn2() && login.isFinishing());
		City.saveCity(login, new City("beijing", "110100", "北京"));
	}

	/** The shown TextView under root whose text is the given one, or null. */
	static TextView shown(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = shown(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The next screen started from the activity, passing over the feature guide (J7) it may show. */
	static Intent next(android.app.Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		while (next != null && next.getComponent().getClassName().endsWith("FunctionGuideActivity")) {
			next = shadowOf(from).getNextStartedActivity();
		}
		return next;
	}

	/** Taps the list row that holds the view, as a user's tap on the row does. */
	static void tapRow(View view) {
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		ListView list = (ListView) view.getParent();
		list.performItemClick(view, list.getPositionForView(view), 0);
	}

	static MainActivity openOrders() {
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		waitFor(() -> shown(main.getWindow().getDecorView(), "张伟") != null);
		return main;
	}

	/** J20: logged in, the order tab shows order/get_order_list's rows and counts; a row's buttons act on it. */
	@Test
	public void orderTabShowsLists() {
		MainActivity main = openOrders();
		assertEquals("进行中", api.last("order/get_order_list").params.get("state_type"));
		assertEquals("1", ((TextView) main.findViewById(R.id.tab_ongoing_count)).getText().toString());
		View root = main.getWindow().getDecorView();
		assertNotNull(shown(root, "2,400.00"));
		shown(root, "修改").performClick();
		Intent next = next(main);
		assertEquals(ProductApplyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20240312001", next.getStringExtra("order_id"));
		shown(root, "查看进度").performClick();
		next = next(main);
		assertEquals(OrderStateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20240312001", next.getStringExtra("order_id"));
		tapRow(shown(root, "张伟"));
		next = next(main);
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("P20240312001", next.getStringExtra("pre_order_id"));
	}

	/** J26: the order tab's help link opens the help centre page; the explanation page closes with its back arrow. */
	@Test
	public void helpCentreOpens() {
		MainActivity main = openOrders();
		main.findViewById(R.id.order_explain).performClick();
		Intent help = next(main);
		assertEquals(H5Activity.class.getName(), help.getComponent().getClassName());
		assertTrue(help.getStringExtra("url").endsWith("h/order/help_center"));
		assertEquals("帮助中心", help.getStringExtra("title"));
		OrderExplainActivity explain = Robolectric.buildActivity(OrderExplainActivity.class).setup().get();
		explain.findViewById(R.id.back).performClick();
		assertTrue(explain.isFinishing());
	}
}
