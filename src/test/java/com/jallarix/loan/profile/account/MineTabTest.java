package com.jallarix.loan.profile.account;

import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.profile.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MineTabTest extends AppTestBase {

	static void logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_user_password)).setText("abc123");
		login.findViewById(R.id.login_login_btn).performClick();
		final ProfileManager session = new ProfileManager(null);
		waitFor(() -> session.isLoggedIn2() && login.isFinishing());
	}

	/** The texts on screen, in layout order. */
	static String shown(android.app.Activity screen) {
		StringBuilder out = new StringBuilder();
		collect(screen.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(android.view.View v, StringBuilder out) {
		if (v instanceof TextView && v.isShown()) {
			out.append('[').append(((TextView) v).getText()).append(']');
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static MainActivity openMine() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
		waitFor(() -> main.findViewById(R.id.txt_user_name) != null);
		return main;
	}

	/** J27: logged in, the Mine tab shows my/get_baseinfo's name, balance and deals. */
	@Test
	public void mineTabShowsAccount() {
		logIn();
		MainActivity main = openMine();
		TextView name = (TextView) main.findViewById(R.id.txt_user_name);
		waitFor(() -> api.calls().size() > 3);
		System.out.println("DBG " + name.getText() + " " + name.isShown() + " " + shown(main));
		waitFor(() -> name.isShown() && "李经理".contentEquals(name.getText()));
		assertEquals("3,860.50", ((TextView) main.findViewById(R.id.profile_account_balance)).getText().toString());
		assertEquals("12", ((TextView) main.findViewById(R.id.txt_deal_num)).getText().toString());
		assertEquals("1,860.00", ((TextView) main.findViewById(R.id.txt_deal_amount)).getText().toString());
	}
}
