package com.jallarix.loan.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.home.ProductListActivity;
import com.jallarix.loan.ui.profile.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = {HomeTest.RealTabHost.class, HomeTest.RealTabSpec.class})
public class HomeTest extends AppTestBase {

	/** Robolectric's legacy TabHost shadow fakes tabs (no tab views, no TabWidget outside an Activity context); this one lets the real TabHost run. */
	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Before
	public void city() {
		City.saveCity(RuntimeEnvironment.getApplication(), new City("beijing", "110100", "北京"));
	}

	static List<String> texts(View v, List<String> out) {
		if (v instanceof TextView && v.isShown()) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	static View withText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view showing the text, or its nearest clickable parent. */
	static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	static void tap(android.app.Dialog dialog, String text) {
		tap(dialog.getWindow().getDecorView(), text);
	}

	static void tap(View root, String text) {
		View v = withText(root, text);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static MainActivity openHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> withText(main.getWindow().getDecorView(), "安居贷") != null);
		return main;
	}

	static void logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_user_password)).setText("abc123");
		login.findViewById(R.id.login_login_btn).performClick();
		final ProfileManager session = new ProfileManager(null);
		waitFor(() -> session.isLoggedIn2() && login.isFinishing());
	}

	/** J8: the home tab shows get_home_info (total, notice, categories, recommended products); a product opens its detail. */
	@Test
	public void homeShowsHomeInfo() {
		MainActivity main = openHome();
		List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1,268,500,000", "房产抵押", "信用贷款", "赎楼贷", "0.78%")));
		tap(main, "安居贷");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", ((ProductItem) next.getSerializableExtra("product")).product_id);
	}

	/** J9: a category opens the product list of its type, filled from get_product_list. */
	@Test
	public void categoryOpensProductList() {
		MainActivity main = openHome();
		tap(main, "房产抵押");
		Intent next = shadowOf(main).getNextStartedActivity();
		ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
		waitFor(() -> withText(list.getWindow().getDecorView(), "安居贷") != null);
		assertEquals("1", api.last("homeinfo/get_product_list").params.get("type"));
		System.out.println(texts(list.getWindow().getDecorView(), new ArrayList<String>()));
	}

	/** J10: the detail shows getProductParam's product; apply asks a logged-out user to log in, then opens the apply form. */
	@Test
	public void productDetailApply() {
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("product_id", "1002")).setup().get();
		waitFor(() -> withText(detail.getWindow().getDecorView(), "赎楼贷") != null);
		detail.findViewById(R.id.apply_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		logIn();
		detail.findViewById(R.id.apply_btn).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductApplyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1002", next.getStringExtra("productId"));
	}

	/** Logs in, opens the apply form for product 1001 and fills step 1; returns the activity. */
	static ProductApplyActivity fillStepOne(String name, String mobile, String amount) {
		new HomeTest().city();
		logIn();
		ProductApplyActivity apply = Robolectric.buildActivity(ProductApplyActivity.class,
				new Intent().putExtra("productId", "1001")).setup().get();
		waitFor(() -> withText(apply.getWindow().getDecorView(), "请如实填写客户信息") != null);
		((EditText) apply.findViewById(R.id.borrower_name_edit)).setText(name);
		((EditText) apply.findViewById(R.id.phone_edit)).setText(mobile);
		((EditText) apply.findViewById(R.id.sum_edit)).setText(amount);
		apply.findViewById(R.id.limit_parent).performClick();
		AlertDialog periods = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(periods.getListView()).performItemClick(1);
		return apply;
	}
}
