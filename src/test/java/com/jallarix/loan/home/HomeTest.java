/*
 * Robolectric tests of the home tab and the product screens it opens: the home info display, the
 * category product list and its paging, product detail with apply blocked until login, the cached
 * home answer when the server has none, and the verification tip. Each test builds real
 * activities, waits until text from the served answers appears, taps views by their shown text and
 * checks the intents those taps start. Before each test a city is saved so the home tab has one.
 * The helpers are static so ToolsTest can reuse them, and fillStepOne leaves its controller in
 * applyScreen.
 */
package com.jallarix.loan.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.ui.home.ChooseCityActivity;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.home.ProductListActivity;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.ui.profile.RegisterFirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

	@Before
	public void city() {
		// Runs before every test in this class, so every test starts with Beijing as the chosen
		// city.
		City.saveCity(RuntimeEnvironment.getApplication(), new City("beijing", "110100", "北京"));
	}

	/**
	 * Walks the tree depth first and adds each shown TextView's text to out in layout order.
	 * Buttons and EditTexts count as TextViews. isShown also checks every ancestor, so a hidden
	 * container hides its children's text. Returns out so a call can start from a fresh list.
	 */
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


	/** Taps the view showing the text, or its nearest clickable parent. */
	static void tap(Activity activity, String text) {
		// Starts from the decor view, so the whole window is searched, including its title bar.
		tap(activity.getWindow().getDecorView(), text);
	}

	/**
	 * A dialog has its own window, so its decor view is searched instead of the activity's.
	 */
	static void tap(android.app.Dialog dialog, String text) {
		tap(dialog.getWindow().getDecorView(), text);
	}

	/**
	 * withText must find the text, or the loop fails on null. The loop climbs to the nearest
	 * parent with a click listener. If no parent has one, the walk ends in an exception, so the
	 * text must sit inside something clickable.
	 */
	static void tap(View root, String text) {
		View v = withText(root, text);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static MainActivity openHome() {
		// setup() creates, starts and resumes the activity. The wait holds until a product name
		// from the served home answer appears, which shows the answer has been bound.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> withText(main.getWindow().getDecorView(), "安居贷") != null);
		return main;
	}


	/** The home tab shows get_home_info (total, notice, categories, recommended products); a product, banner, notice,
	 *  the card loan, register, city and phone icon each open their screen. */
	@Test
	public void homeShowsHomeInfo() {
		MainActivity main = openHome();
		List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<String>());
		// The collected texts are the failure message, so a failed check shows what was on screen.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1,268,500,000", "房产抵押", "信用贷款", "赎楼贷", "0.78%")));
		tap(main, "安居贷");
		// getNextStartedActivity takes the started intent off Robolectric's queue, so each later
		// check reads only what its own tap started.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", ((ProductItem) next.getSerializableExtra("product")).product_id);
		((View) withText(main.getWindow().getDecorView(), "三月返佣加息季").getParent()).findViewById(R.id.banner_bg).performClick();
		assertEquals("https://m.loan.example/activity/march_rate_up", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		tap(main, "安居贷北京地区利率下调至0.78%");
		assertEquals("https://m.loan.example/notice/1201", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		main.findViewById(R.id.fm_iv_cardloan).performClick();
		assertEquals("https://m.loan.example/cardloan/credit_login", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		main.findViewById(R.id.register).performClick();
		assertEquals(RegisterFirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.city).performClick();
		assertEquals(ChooseCityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ToolsTest.installDialer();
		main.findViewById(R.id.fm_iv_phone).performClick();
		assertEquals("tel:400-000-0000", shadowOf(main).getNextStartedActivity().getDataString());
	}

	/** A category opens the product list of its type, filled from get_product_list; pulling up loads page 2. */
	@Test
	public void categoryOpensProductList() {
		MainActivity main = openHome();
		tap(main, "房产抵押");
		Intent next = shadowOf(main).getNextStartedActivity();
		// The intent from the category tap starts a real list screen, so that screen gets the
		// extras the home tab set.
		ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
		waitFor(() -> withText(list.getWindow().getDecorView(), "安居贷") != null);
		assertEquals("1", api.last("homeinfo/get_product_list").params.get("type"));
		ListView products = ((PullToRefreshListView) list.findViewById(R.id.apl_pr_listview)).getRefreshableView();
		// The adapter count includes header views, so they are subtracted to count only products:
		// 4 on the first page.
		assertEquals(4, products.getAdapter().getCount() - products.getHeaderViewsCount());
		((PullToRefreshListView) list.findViewById(R.id.apl_pr_listview)).setRefreshingByMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Pulling from the end loads the next page. A count of 6 means page 2 added two rows to
		// the first four.
		waitFor(() -> products.getAdapter().getCount() - products.getHeaderViewsCount() == 6);
		assertEquals("2", api.last("homeinfo/get_product_list").params.get("pageNum"));

		// Opened without a name, the list takes its title from the answer's type.
		ProductListActivity byType = Robolectric.buildActivity(ProductListActivity.class, new Intent().putExtra("type", "1")).setup().get();
		waitFor(() -> withText(byType.getWindow().getDecorView(), "安居贷") != null);
		assertEquals("房产抵押", ((TextView) byType.findViewById(R.id.txt_title)).getText().toString());
	}

	/** The detail shows getProductParam's product; apply asks a logged-out user to log in, then opens the apply form. */
	@Test
	public void productDetailApply() {
		// Started with only a product id rather than the serialized product the home tab passes.
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("product_id", "1002")).setup().get();
		waitFor(() -> withText(detail.getWindow().getDecorView(), "赎楼贷") != null);
		detail.findViewById(R.id.apply_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// The same activity is clicked again after logIn, so the login check happens at click
		// time, not when the screen starts.
		logIn();
		detail.findViewById(R.id.apply_btn).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductApplyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1002", next.getStringExtra("productId"));
	}

	/**
	 * Set by fillStepOne, where callers can reach the apply screen's controller to drive its
	 * lifecycle.
	 */
	static org.robolectric.android.controller.ActivityController<ProductApplyActivity> applyScreen;

	/** Logs in, opens the apply form for product 1001 and fills step 1; returns the activity. */
	static ProductApplyActivity fillStepOne(String name, String mobile, String amount) {
		// A static caller gets no @Before, so the city is saved through a throwaway instance.
		new HomeTest().city();
		logIn();
		applyScreen = Robolectric.buildActivity(ProductApplyActivity.class,
				new Intent().putExtra("productId", "1001")).setup();
		ProductApplyActivity apply = applyScreen.get();
		// The fields are filled only after the form's prompt appears, so the views are there.
		waitFor(() -> withText(apply.getWindow().getDecorView(), "请如实填写客户信息") != null);
		((EditText) apply.findViewById(R.id.borrower_name_edit)).setText(name);
		((EditText) apply.findViewById(R.id.phone_edit)).setText(mobile);
		((EditText) apply.findViewById(R.id.sum_edit)).setText(amount);
		apply.findViewById(R.id.limit_parent).performClick();
		AlertDialog periods = (AlertDialog) ShadowDialog.getLatestDialog();
		// The period row opens a list dialog, and position 1, the second entry, is chosen.
		shadowOf(periods.getListView()).performItemClick(1);
		return apply;
	}

	/** When get_home_info fails, the home tab falls back to the last answer it cached. */
	@Test
	public void homeShowsCacheWhenOffline() throws Exception {
		// This first run against the normal server gives the home tab an answer to cache.
		openHome();
		File empty = java.nio.file.Files.createTempDirectory("offline").toFile();
		// The server reads answers from an empty directory, so it has no file to serve for
		// get_home_info.
		ApiServer offline = new ApiServer(empty, 0);
		pointAt(offline.url());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> withText(main.getWindow().getDecorView(), "安居贷") != null);
		// Shows that the second screen did ask the empty server, so the product name it shows came
		// from the cache.
		assertTrue(offline.calls().stream().anyMatch(c -> c.endpoint.endsWith("homeinfo/get_home_info")));
		offline.stop();
	}

	/** A logged-in user whose verification needs attention sees isVerify's tip on the home tab. */
	@Test
	public void homeShowsVerifyTip() throws Exception {
		// The served data is copied so that the rewritten isVerify.json does not change the
		// answers other tests read.
		File data = copyData();
		java.nio.file.Files.write(new File(data, "homeinfo/isVerify.json").toPath(), ("{\"errcode\":0,\"errstr\":\"\","
				+ "\"data\":{\"identityCardAuditStatus\":\"3\",\"verifyTips\":\"实名认证未通过，请重新提交\"}}").getBytes("UTF-8"));
		ApiServer server = new ApiServer(data, 0);
		pointAt(server.url());
		// Logging in comes before the home tab opens, because the tip is only for a logged-in
		// user.
		logIn();
		MainActivity main = openHome();
		waitFor(() -> main.findViewById(R.id.verify_tip_layout).isShown());
		assertEquals("实名认证未通过，请重新提交", ((TextView) main.findViewById(R.id.verify_tip)).getText().toString());
		server.stop();
	}
}
