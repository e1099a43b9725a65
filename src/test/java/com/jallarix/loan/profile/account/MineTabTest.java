/*
 * Robolectric tests for the Mine tab of MainActivity and the pages it opens. openMine builds the
 * main screen, switches to the tab and waits for its views. shown flattens the visible texts into
 * one string, so a test can check that two labels sit next to each other. Tests that call logIn
 * see the account data from my/get_baseinfo, and the others see the logged-out tab. Follow-on
 * screens are built with AccountTest.next.
 */
package com.jallarix.loan.profile.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.profile.FeedbackActivity;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.ui.profile.MyAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTestBase {


	/** The texts on screen, in layout order. */
	static String shown(android.app.Activity screen) {
		// Each visible text is wrapped in brackets, for example "[优惠券][3张可用]", so a contains check
		// proves that two texts were collected one right after the other.
		StringBuilder out = new StringBuilder();
		collect(screen.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(android.view.View v, StringBuilder out) {
		// isShown is true only when the view and all of its ancestors are visible, so texts on
		// hidden panels are left out.
		if (v instanceof TextView && v.isShown()) {
			out.append('[').append(((TextView) v).getText()).append(']');
		}
		// Children are visited in index order after their parent, which gives a depth-first,
		// layout-order walk.
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static MainActivity openMine() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
		// The tab's content view is added after the click, so the helper waits until the user-name
		// view exists.
		waitFor(() -> main.findViewById(R.id.txt_user_name) != null);
		return main;
	}

	/** Logged in, the Mine tab shows my/get_baseinfo's name, balance and deals. */
	@Test
	public void mineTabShowsAccount() {
		logIn();
		MainActivity main = openMine();
		TextView name = (TextView) main.findViewById(R.id.txt_user_name);
		// The name can only be checked after the view is shown and the account data has arrived.
		waitFor(() -> name.isShown() && "李经理".contentEquals(name.getText()));
		assertEquals("3,860.50", ((TextView) main.findViewById(R.id.profile_account_balance)).getText().toString());
		assertEquals("12", ((TextView) main.findViewById(R.id.txt_deal_num)).getText().toString());
		assertEquals("1,860.00", ((TextView) main.findViewById(R.id.txt_deal_amount)).getText().toString());
		assertTrue(shown(main).contains("[优惠券][3张可用]"));
		main.findViewById(R.id.img_head).performClick();
		assertEquals(MyAccountActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** Logged out: the head asks to log in, account rows open login, feedback needs none. */
	@Test
	public void loggedOutMineAsksLogin() {
		// No logIn here, so the tab is in its logged-out state.
		MainActivity main = openMine();
		assertTrue(shown(main).contains("[登录/注册]"));
		// The user-name view exists but is hidden while logged out.
		assertFalse(main.findViewById(R.id.txt_user_name).isShown());
		main.findViewById(R.id.item_coupon).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.item_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The invite and partner rows open their H5 links from my/get_baseinfo. */
	@Test
	public void inviteAndPartnerPages() {
		logIn();
		MainActivity main = openMine();
		main.findViewById(R.id.item_invitation).performClick();
		assertEquals("https://m.loan.example/h/invite", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		main.findViewById(R.id.item_apply_partner).performClick();
		Intent partner = shadowOf(main).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), partner.getComponent().getClassName());
		assertEquals("https://m.loan.example/h/partner/apply", partner.getStringExtra("url"));
	}

	/** More opens About with the version, and the rate row opens the market page. */
	@Test
	public void moreAboutAndRate() throws Exception {
		MainActivity main = openMine();
		main.findViewById(R.id.item_more).performClick();
		Activity more = AccountTest.next(main);
		more.findViewById(R.id.more_about_item).performClick();
		Activity about = AccountTest.next(more);
		assertEquals("版本号2.3.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		// The More page is used again after About was built, because building About does not
		// finish it.
		more.findViewById(R.id.more_comment_item).performClick();
		Intent rate = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.jallarix.loan", rate.getDataString());
	}

	/** Feedback goes to common/feedback with the logged-in mobile as contact. */
	@Test
	public void feedbackIsSent() throws Exception {
		logIn();
		MainActivity main = openMine();
		main.findViewById(R.id.item_feedback).performClick();
		Activity feedback = AccountTest.next(main);
		// The contact field is filled in from the logged-in user's mobile.
		assertEquals("13800138000", ((TextView) feedback.findViewById(R.id.feedback_contact)).getText().toString());
		((TextView) feedback.findViewById(R.id.feedback_suggest)).setText("希望增加还款提醒");
		feedback.findViewById(R.id.feedback_commit).performClick();
		waitFor(feedback::isFinishing);
		assertEquals("感谢您的宝贵建议", ShadowToast.getTextOfLatestToast());
		ApiServer.Call call = api.last("common/feedback");
		assertEquals("希望增加还款提醒", call.params.get("content"));
		assertEquals("13800138000", call.params.get("contact"));
		// The request also carries source "5".
		assertEquals("5", call.params.get("source"));
	}

	/** The feedback form's checks: empty text, text over 200 characters, no contact. */
	@Test
	public void feedbackFormChecks() {
		// There is no logIn here, so the contact field starts empty and the third check below can
		// fail on it.
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.feedback_commit).performClick();
		assertEquals("请写下您的宝贵意见或建议", ShadowToast.getTextOfLatestToast());
		((TextView) feedback.findViewById(R.id.feedback_suggest)).setText(new String(new char[201]).replace('\0', '好'));
		// The text set just before is a 201-character array of NUL characters with each one
		// replaced by the same character. That is one character over the 200 limit.
		feedback.findViewById(R.id.feedback_commit).performClick();
		assertEquals("内容已达到字数限制哦", ShadowToast.getTextOfLatestToast());
		((TextView) feedback.findViewById(R.id.feedback_suggest)).setText("好");
		// A single character passes the empty check and the length check, so the missing contact
		// is reported next.
		feedback.findViewById(R.id.feedback_commit).performClick();
		assertEquals("请留下您的联系方式", ShadowToast.getTextOfLatestToast());
	}
}
