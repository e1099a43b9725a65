/*
 * Drives the loan-cost calculator screen under Robolectric. One test picks an entry from each
 * chooser dialog, checks the parameters recorded for the requests that follow, submits an amount,
 * and reads the total cost on a result screen built from the intent the calculator started. The
 * other taps the product chooser and the submit button on an incomplete form and checks each toast
 * in turn. A city is saved before each test, pick performs the dialog clicks, and findText gathers
 * text from a view tree.
 */
package com.jallarix.loan.tools;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.ui.profile.CalculatorActivity;
import com.jallarix.loan.ui.profile.CalculatorResultActivity;
import com.jallarix.loan.widget.SettingItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalculatorTest extends AppTestBase {

	/**
	 * Opens the chooser behind viewId and clicks the zero-based item in the latest AlertDialog.
	 * The click sits inside the condition handed to waitFor, so the view is clicked again each
	 * time the condition is evaluated and no showing dialog is found yet.
	 */
	private static void pick(CalculatorActivity a, int viewId, int item) {
		waitFor(() -> {
			a.findViewById(viewId).performClick();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing();
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The city a user picked on the city screen (every screen behind the home page has one). */
	@Before
	public void chooseCity() {
		// Saving a city does not fill the screen's own location field: the second test still gets
		// the missing-location toast when it taps the product chooser.
		City.saveCity(RuntimeEnvironment.getApplication(), new City("beijing", "110100", "北京"));
	}

	/** City, product, period and type chosen, the rate recommended, the cost computed and shown. */
	@Test
	public void calculatesLoanCost() {
		// setup() takes the activity through create, start and resume, so its views can be found
		// and clicked.
		final CalculatorActivity a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
		// Index 1 is picked for location, period and pledge type and index 0 for product; these
		// choices lead to the 24-month period and diya_type 2 checked below.
		pick(a, R.id.txt_house_location, 1);
		pick(a, R.id.ac_tv_inputproductname, 0);
		pick(a, R.id.txt_borrow_time, 1);
		pick(a, R.id.txt_impawn_type, 1);
		// The rate field is awaited before the recorded requests are inspected, so both requests
		// have been made by then.
		waitFor(() -> "0.50".equals(((TextView) a.findViewById(R.id.txt_rate)).getText().toString()));
		// The recorded city_name follows the location picked on screen, not the city saved before
		// the test.
		assertEquals("上海", api.last("my/get_calculator_period_and_type").params.get("city_name"));
		// The rate request sends the period as a bare month count, while the cost request below
		// sends the displayed text with its unit.
		assertEquals("24", api.last("my/get_recommended_rate").params.get("loan_period"));
		((EditText) a.findViewById(R.id.edt_borrow_limit)).setText("200");
		a.findViewById(R.id.tv_submit).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// returns it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("24个月", api.last("my/loan_cost_calculator").params.get("loan_period"));
		assertEquals("2", api.last("my/loan_cost_calculator").params.get("diya_type"));
		Intent next = shadowOf(a).getNextStartedActivity();
		// The result screen is built from the very intent the calculator started, so it sees
		// exactly the extras the calculator put there.
		CalculatorResultActivity r = Robolectric.buildActivity(CalculatorResultActivity.class, next).setup().get();
		SettingItemLayout cost = (SettingItemLayout) r.findViewById(R.id.sil_total_cost);
		// The cost text is gathered from every TextView inside the SettingItemLayout, and the
		// layout's toString serves as the failure message. An amount of 200 must give a total
		// containing the grouped figure 24,000.
		assertTrue(cost.toString(), findText(cost).contains("24,000"));
	}

	/** The form's own messages: empty amount, out-of-range amount, no product, product before city. */
	@Test
	public void submitChecksTheForm() {
		// Each step fixes only the fault just reported, so the next check's message appears:
		// location before product, then empty amount, range, and finally product.
		CalculatorActivity a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
		a.findViewById(R.id.ac_tv_inputproductname).performClick();
		assertEquals("请先选择房产所在地", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.tv_submit).performClick();
		assertEquals("借款金额不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edt_borrow_limit)).setText("5");
		a.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入10-1000之间的数字", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edt_borrow_limit)).setText("100");
		a.findViewById(R.id.tv_submit).performClick();
		assertEquals("产品名称不能为空", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Collects text depth-first. A TextView gives its own text, a ViewGroup joins its children's
	 * results with each followed by '|', and any other view gives an empty string. For a group
	 * holding TextViews A and B the result is "A|B|".
	 */
	private static String findText(android.view.View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(findText(g.getChildAt(i))).append('|');
			}
		}
		return sb.toString();
	}
}
