package com.jallarix.loan.order;

import android.widget.EditText;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.profile.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import static org.robolectric.Shadows.shadowOf;

@Config(shadows = {OrderListTest.RealTabHost.class, OrderListTest.RealTabSpec.class})
public class OrderListTest extends AppTestBase {

	/** Lets TabHost run its own code: Robolectric's shadow keeps tabs outside the TabWidget. */
	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	static void logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_user_password)).setText("abc123");
		login.findViewById(R.id.login_login_btn).performClick();
		final ProfileManager session = new ProfileManager(null);
		waitFor(() -> session.isLoggedIn2() && login.isFinishing());
	}

	@Test
	public void orderTabShowsLists() {
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(android.R.id.tabs).getClass();
		((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		waitForCall("order/get_order_list");
		waitFor(() -> false);
	}
}
