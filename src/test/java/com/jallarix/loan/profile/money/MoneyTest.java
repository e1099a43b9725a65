/*
 * Robolectric tests for the money screens: bank card binding, trade password setting and changing,
 * withdrawal, trade records and coupons. The private next asserts the class of the screen that was
 * started and then builds it. returnResult passes a finished child's code and data back to its
 * caller. pickBankAndArea drives the bank and area pickers through tapRow. Requests are checked
 * through api or through a test's own ApiServer serving a copied data directory. Trade passwords
 * are compared with md5 of the digits.
 */
package com.jallarix.loan.profile.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.CouponInfo;
import com.jallarix.loan.ui.profile.AddBankActivity;
import com.jallarix.loan.ui.profile.AddBankVerifyPhoneActivity;
import com.jallarix.loan.ui.profile.BankActivity;
import com.jallarix.loan.ui.profile.BankCityActivity;
import com.jallarix.loan.ui.profile.ChangeTradePasswordActivity;
import com.jallarix.loan.ui.profile.CouponActivity;
import com.jallarix.loan.ui.profile.CouponHistoryActivity;
import com.jallarix.loan.ui.profile.OpeningBankActivity;
import com.jallarix.loan.ui.profile.PasswordManageActivity;
import com.jallarix.loan.ui.profile.SetTradePasswordActivity;
import com.jallarix.loan.ui.profile.TradeRecordActivity;
import com.jallarix.loan.ui.profile.VerifyActivity;
import com.jallarix.loan.ui.profile.WithDrawActivity;
import com.jallarix.loan.ui.profile.WithDrawDetailActivity;
import com.jallarix.loan.ui.profile.WithDrawIntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTestBase {

	/** Starts the activity the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// This takes the next started intent out of the shadow's queue, so several starts from one
		// screen are read in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checking the component first makes a wrong target fail with a clear mismatch, before the
		// activity is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a finished child's result back to its caller. */
	private static void returnResult(Activity caller, Activity child) {
		// The child must already have finished, which is when its result code and data have been
		// set.
		assertTrue(child.isFinishing());
		// This takes the caller's next started-for-result intent, so calls must be made in the
		// order the caller started its children.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static void tapRow(final ListView list, int position) {
		// rows of data, not just a header or footer, must be there before the tap
		waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > position);
		list.measure(0, 0);
		// The list is measured and laid out at a fixed 1000 by 4000 size before the click, as it
		// would be on a visible screen.
		list.layout(0, 0, 1000, 4000);
		// The row view comes straight from the adapter, and the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The bound card shows, the change dialog dials the hotline, and a new card is bound. */
	@Test
	public void bankCardShowsAndBinds() {
		logIn();
		BankActivity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
		assertEquals("中国工商银行", text(bank, R.id.bank_name));
		// The bound card's number is shown with only its last four digits.
		assertEquals("**** **** **** 3334", text(bank, R.id.bank_num));
		bank.findViewById(R.id.tv_change_card).performClick();
		// The dialog's right button dials the hotline and does not open the add-card form.
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		Intent dial = shadowOf(bank).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		bank.findViewById(R.id.add_bank).performClick();
		AddBankActivity add = next(bank, AddBankActivity.class);
		// The add-card page fills in the verified owner's name in masked form.
		assertEquals("李*", text(add, R.id.name_edit));
		((EditText) add.findViewById(R.id.cardnum_edit)).setText("6222021001112223334");
		((EditText) add.findViewById(R.id.phone_edit)).setText("13800138000");

		pickBankAndArea(add);
		assertEquals("中国工商银行", text(add, R.id.bank_edit));
		assertEquals("广东 深圳", text(add, R.id.bank_area_edit));

		add.findViewById(R.id.commit).performClick();
		waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		// The check request carries the typed card number, the bank code from the picker and the
		// province from the area picker.
		ApiServer.Call check = api.last("my/check_secure_bank");
		assertEquals("6222021001112223334", check.params.get("cardNo"));
		assertEquals("ICBC", check.params.get("bank"));
		assertEquals("广东", check.params.get("province"));
		AddBankVerifyPhoneActivity verify = next(add, AddBankVerifyPhoneActivity.class);
		((EditText) verify.findViewById(R.id.captcha)).setText("123456");
		verify.findViewById(R.id.commit).performClick();
		waitFor(verify::isFinishing);
		assertEquals("123456", api.last("my/bind_secure_bank").params.get("smsCode"));
		// verifiedData carries a value from the check response, passed through the verify page's
		// extras.
		assertTrue(api.last("my/bind_secure_bank").params.get("verifiedData").contains("bk_8f3a2c41"));
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
		// Returning the verify page's OK result to the add page makes the add page finish as well.
		returnResult(add, verify);
		assertTrue(add.isFinishing());
	}

	/**
	 * The password view's child at index 0 is an EditText that holds all the digits, so one
	 * setText fills the whole grid.
	 */
	private static void typePassword(View grid, String digits) {
		((EditText) ((ViewGroup) grid).getChildAt(0)).setText(digits);
	}

	private static String md5(String s) throws Exception {
		// BigInteger with signum 1 reads the digest as a positive number, and %032x pads it with
		// leading zeros. Without the padding, a digest whose first byte is below 0x10 would give
		// fewer than 32 characters.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	/** Picks the first bank, province and city through the pickers the add-card page opens. */
	private static void pickBankAndArea(AddBankActivity add) {
		// The bank is picked first: its picker's result has to be handed back before the area
		// picker is opened.
		add.findViewById(R.id.bank_parent).performClick();
		OpeningBankActivity banks = next(add, OpeningBankActivity.class);
		tapRow((ListView) banks.findViewById(R.id.list_view), 0);
		returnResult(add, banks);
		// Picking a bank leaves a dialog on the add page, and it is dismissed before the next
		// click.
		ShadowDialog.getLatestDialog().dismiss();

		add.findViewById(R.id.bank_area_parent).performClick();
		BankCityActivity area = next(add, BankCityActivity.class);
		// The city list only fills in after a province is tapped, so the province must be tapped
		// first.
		tapRow((ListView) area.findViewById(R.id.province_list), 0);
		tapRow((ListView) area.findViewById(R.id.city_list), 0);
		returnResult(add, area);
	}

	/** The add-card form's own messages, the server's refusal of a card, and the SMS step's checks and resend. */
	@Test
	public void addBankRules() {
		logIn();
		AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class).setup().get();
		EditText phone = add.findViewById(R.id.phone_edit);
		View commit = add.findViewById(R.id.commit);
		// The checks run in a fixed order: card number, phone, phone format, then area. Each click
		// fills one more field so the next message is reached.
		commit.performClick();
		assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.cardnum_edit)).setText("6222000000000000000");
		commit.performClick();
		assertEquals("请输入银行预留手机号", ShadowToast.getTextOfLatestToast());
		// A 7-digit number is rejected as a malformed phone number.
		phone.setText("1380013");
		commit.performClick();
		assertEquals("请输入正确的银行预留手机号", ShadowToast.getTextOfLatestToast());
		phone.setText("13800138000");
		commit.performClick();
		assertEquals("请选择开户地区", ShadowToast.getTextOfLatestToast());
		pickBankAndArea(add);
		// Reopened, the bank picker marks the chosen bank only.
		add.findViewById(R.id.bank_parent).performClick();
		// This opens a second bank picker. Its result is never returned, so the bank chosen
		// earlier stays.
		ListView banks = next(add, OpeningBankActivity.class).findViewById(R.id.list_view);
		waitFor(() -> banks.getAdapter().getCount() > 2);
		assertEquals(View.VISIBLE, banks.getAdapter().getView(0, null, banks).findViewById(R.id.selected).getVisibility());
		assertEquals(View.GONE, banks.getAdapter().getView(1, null, banks).findViewById(R.id.selected).getVisibility());
		commit.performClick();
		// The form passes its own checks, and the stub server refuses this card number; the
		// refusal text comes back as a toast.
		waitFor(() -> "该银行卡号无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal the SMS page is not started.
		assertNull(shadowOf(add).peekNextStartedActivity());

		AddBankVerifyPhoneActivity verify = Robolectric.buildActivity(AddBankVerifyPhoneActivity.class,
				new Intent().putExtra("phone", "13800138000").putExtra("verifiedData", "{}")).setup().get();
		verify.findViewById(R.id.commit).performClick();
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		((EditText) verify.findViewById(R.id.captcha)).setText("12");
		verify.findViewById(R.id.commit).performClick();
		// A 2-digit code fails the 6-digit length rule.
		assertEquals("请输入6位数验证码", ShadowToast.getTextOfLatestToast());
		verify.findViewById(R.id.captcha_second).performClick();
		waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13800138000", api.last("common/resend_mobile_code").params.get("mobile"));
		// After the resend the button shows a countdown ending in this suffix.
		assertTrue(text(verify, R.id.captcha_second).endsWith("s)重新获取"));
	}

	/** The change page checks the old trade password, then sends the new one twice entered. */
	@Test
	public void tradePasswordChanges() throws Exception {
		logIn();
		PasswordManageActivity manage = Robolectric.buildActivity(PasswordManageActivity.class).setup().get();
		manage.findViewById(R.id.password_manage_trade_password_item).performClick();
		ChangeTradePasswordActivity change = next(manage, ChangeTradePasswordActivity.class);
		View grid = change.findViewById(R.id.change_trade_password_password_et);
		View ok = change.findViewById(R.id.change_trade_password_ok_btn);
		typePassword(grid, "123456");
		// The first OK checks the old password with my/check_trade_password. Only after that does
		// the hint change to ask for the new one.
		ok.performClick();
		waitFor(() -> "请设置新交易密码".equals(text(change, R.id.change_trade_password_hint)));
		assertEquals(md5("123456"), api.last("my/check_trade_password").params.get("oldPassword"));
		typePassword(grid, "654321");
		// The new password is entered twice, and only the second OK sends it.
		ok.performClick();
		typePassword(grid, "654321");
		ok.performClick();
		waitFor(change::isFinishing);
		assertEquals(md5("654321"), api.last("my/change_trade_password").params.get("newPassword"));
		assertEquals("交易密码修改成功", ShadowToast.getTextOfLatestToast());
	}

	/** The trade password pages' own messages: short, mismatched and a wrong old password. */
	@Test
	public void tradePasswordRules() {
		logIn();
		SetTradePasswordActivity set = Robolectric.buildActivity(SetTradePasswordActivity.class,
				new Intent().putExtra("from", "PasswordManageActivity")).setup().get();
		View grid = set.findViewById(R.id.set_trade_password_password_et);
		View ok = set.findViewById(R.id.set_trade_password_ok_btn);
		ok.performClick();
		assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
		typePassword(grid, "123");
		ok.performClick();
		// Three digits fail the 6-digit rule.
		assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast());
		typePassword(grid, "123456");
		ok.performClick();
		// A first 6-digit entry is not sent; the hint asks for it again.
		assertEquals("请再次输入交易密码", text(set, R.id.set_trade_password_hint));
		typePassword(grid, "123457");
		ok.performClick();
		assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

		ChangeTradePasswordActivity change = Robolectric.buildActivity(ChangeTradePasswordActivity.class).setup().get();
		View oldGrid = change.findViewById(R.id.change_trade_password_password_et);
		typePassword(oldGrid, "111111");
		change.findViewById(R.id.change_trade_password_ok_btn).performClick();
		waitFor(() -> "原交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong old password clears the grid and puts back the first-step hint, so the user
		// starts the check again.
		assertEquals("", ((EditText) ((ViewGroup) oldGrid).getChildAt(0)).getText().toString());
		assertEquals("请先输入旧密码进行验证", text(change, R.id.change_trade_password_hint));
	}

	/** A verified user with a card and a trade password withdraws and sees the detail page. */
	@Test
	public void withdrawReachesDetail() throws Exception {
		logIn();
		WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
		assertEquals("尾号3334", text(withdraw, R.id.bank_num));
		withdraw.findViewById(R.id.txt_action).performClick();
		assertEquals(WithDrawIntroActivity.class.getName(),
				shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
		((EditText) withdraw.findViewById(R.id.account_edit)).setText("100");
		withdraw.findViewById(R.id.commit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The confirm dialog repeats the typed amount with the unit before asking for the trade
		// password.
		assertEquals("100元", ((TextView) dialog.findViewById(R.id.withdraw_account)).getText().toString());
		typePassword(dialog.findViewById(R.id.withdraw_tradepass), "123456");
		dialog.findViewById(R.id.conffrim).performClick();
		waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
		ApiServer.Call call = api.last("my/withdraw");
		assertEquals("C20240301", call.params.get("cardId"));
		assertEquals("100", call.params.get("amount"));
		// The trade password goes out as md5 of its digits, the same form as the check and change
		// requests.
		assertEquals(md5("123456"), call.params.get("tradePassword"));
		WithDrawDetailActivity detail = next(withdraw, WithDrawDetailActivity.class);
		assertEquals("100元", text(detail, R.id.withdraw_amount));
		// The bank line on the detail page joins the bank name and the card tail with four spaces.
		assertEquals("中国工商银行    尾号3334", text(detail, R.id.bank_info));
		detail.findViewById(R.id.affirm).performClick();
		returnResult(withdraw, detail);
		// Passing the detail page's result back also finishes the withdraw page.
		assertTrue(withdraw.isFinishing());
	}

	/** The amount rules, and the server's answer to a wrong trade password. */
	@Test
	public void withdrawRules() {
		logIn();
		WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
		EditText amount = withdraw.findViewById(R.id.account_edit);
		View commit = withdraw.findViewById(R.id.commit);
		commit.performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		amount.setText("0");
		commit.performClick();
		// Zero fails the greater-than-zero rule before the balance is compared.
		assertEquals("提现金额需大于0", ShadowToast.getTextOfLatestToast());
		amount.setText("5000");
		commit.performClick();
		// 5000 is more than the logged-in balance, so it fails the balance check.
		assertEquals("账户余额不足，请重新输入", ShadowToast.getTextOfLatestToast());
		amount.setText("3860.5");
		// A pasted number with its own point, or a point typed as styled text, leaves the amount as it is.
		amount.getText().append("2.5");
		amount.getText().append(new android.text.SpannableString("."));
		assertEquals("3860.5", amount.getText().toString());
		// 3860.5 passes the amount rules, so the click goes on to the trade password dialog.
		commit.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		typePassword(dialog.findViewById(R.id.withdraw_tradepass), "111111");
		dialog.findViewById(R.id.conffrim).performClick();
		waitFor(() -> "交易密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// The wrong password only produces a toast; no detail page is started.
		assertNull(shadowOf(withdraw).peekNextStartedActivity());
	}

	/** Gating: unverified goes to verification; without a trade password it is set first, then a card is asked for. */
	@Test
	public void withdrawGating() throws Exception {
		File data = copyData();
		// copyData gives a data directory that this test may change, and its own server serves it,
		// so the shared stub files stay as they are.
		File info = new File(data, "my/get_baseinfo.json");
		String shipped = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8);
		ApiServer own = new ApiServer(data, 0);
		try {
			pointAt(own.url());
			// The flag is rewritten before logIn, so the changed data is in place before the
			// session and the screen are set up. The replace depends on the exact spacing of the
			// key in the file.
			Files.write(info.toPath(), shipped.replace("\"isVerified\": 1", "\"isVerified\": 0").getBytes(StandardCharsets.UTF_8));
			logIn();
			WithDrawActivity first = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
			assertEquals(VerifyActivity.class.getName(),
					shadowOf(first).getNextStartedActivityForResult().intent.getComponent().getClassName());

			// This starts again from the shipped text, so the user is verified again and only the
			// trade password and card flags are cleared.
			Files.write(info.toPath(), shipped.replace("\"hasTradePassword\": 1", "\"hasTradePassword\": 0")
					.replace("\"hasSecurebankCard\": 1", "\"hasSecurebankCard\": 0").getBytes(StandardCharsets.UTF_8));
			logIn();
			WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
			// Without a trade password, the set-password page is started before anything else.
			SetTradePasswordActivity set = next(withdraw, SetTradePasswordActivity.class);
			View grid = set.findViewById(R.id.set_trade_password_password_et);
			typePassword(grid, "123456");
			set.findViewById(R.id.set_trade_password_ok_btn).performClick();
			typePassword(grid, "123456");
			set.findViewById(R.id.set_trade_password_ok_btn).performClick();
			waitFor(set::isFinishing);
			// The creation request went to this test's own server, so it is read from own and not
			// from api.
			assertEquals(md5("123456"), own.last("my/create_trade_password").params.get("password"));
			returnResult(withdraw, set);
			// Once the password is set and its result handed back, the missing card is asked for
			// next.
			assertEquals(AddBankActivity.class.getName(),
					shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// The test's own server is stopped even when an assertion fails.
			own.stop();
		}
	}

	private static String rowText(View row) {
		if (row instanceof TextView) {
			// Each text view adds its text and a bar. For example, "2024-03|" shows the row holds
			// exactly one text view with that text.
			return ((TextView) row).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (row instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
				// Children are joined in index order, so a contains check can match text from any
				// nested view.
				sb.append(rowText(((ViewGroup) row).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The records come in month groups; pulling up loads the next page after the last flow_id. */
	@Test
	public void tradeRecordsPage() {
		logIn();
		TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
		PullToRefreshListView pull = records.findViewById(R.id.trade_records_list);
		ListView list = pull.getRefreshableView();
		// The first page holds five adapter rows, which include both the group headers and the
		// records.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("2024-03|", rowText(list.getAdapter().getView(0, null, list)));
		assertTrue(rowText(list.getAdapter().getView(1, null, list)).contains("订单号 20240301008"));
		// Pulling from the end loads the next page, and the count grows to seven.
		pull.setRefreshingByMode(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> list.getAdapter().getCount() == 7);
		// last_id is the flow_id of the last record on the first page.
		assertEquals("30009", api.last("my/user_trade_list").params.get("last_id"));
		assertTrue(rowText(list.getAdapter().getView(6, null, list)).contains("订单号 20240108003"));
	}

	/** A failed first page shows the error page and the server's message; its retry button loads again. */
	@Test
	public void tradeRecordsError() throws Exception {
		File data = copyData();
		File list = new File(data, "my/user_trade_list.json");
		byte[] shipped = Files.readAllBytes(list.toPath());
		// The list file is overwritten with an error answer, so the first load fails with the
		// server's message.
		Files.write(list.toPath(), "{\"errcode\": 500, \"errstr\": \"系统繁忙\", \"data\": {}}".getBytes(StandardCharsets.UTF_8));
		ApiServer own = new ApiServer(data, 0);
		try {
			pointAt(own.url());
			logIn();
			TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
			View error = records.findViewById(R.id.refresh_error_layout);
			waitFor(() -> error.getVisibility() == View.VISIBLE);
			assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
			// The shipped bytes are put back before the retry, so the next load succeeds.
			Files.write(list.toPath(), shipped);
			error.findViewById(R.id.error_btn).performClick();
			ListView rows = ((PullToRefreshListView) records.findViewById(R.id.trade_records_list)).getRefreshableView();
			waitFor(() -> rows.getAdapter().getCount() == 5);
			// A successful reload hides the error layout again.
			assertEquals(View.GONE, error.getVisibility());
		} finally {
			own.stop();
		}
	}

	/** Usable coupons are listed, the others go to the history page, and the rules page opens. */
	@Test
	public void couponsListAndHistory() {
		logIn();
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
		PullToRefreshListView pull = coupons.findViewById(R.id.coupon_list);
		ListView list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 3); // two usable coupons and the history footer
		assertTrue(rowText(list.getAdapter().getView(0, null, list)).contains("可使用"));
		coupons.findViewById(R.id.txt_action).performClick();
		Intent rules = shadowOf(coupons).getNextStartedActivity();
		// The rules button opens a page whose url ends with the rules path.
		assertTrue(rules.getStringExtra("url").endsWith("my/cards_use_desc"));
		// The footer row at index 2 opens the history page.
		list.getAdapter().getView(2, null, list).performClick();
		CouponHistoryActivity history = next(coupons, CouponHistoryActivity.class);
		ListView old = history.findViewById(R.id.coupon_list);
		// The history page has no header or footer of its own, so its adapter count is the two
		// older coupons.
		assertEquals(2, old.getAdapter().getCount());
		assertTrue(rowText(old.getAdapter().getView(1, null, old)).contains("已过期"));
	}

	/** Select mode, opened with the extras the application form's ticket row gives: only commission tickets are offered, the tapped one goes back. */
	@Test
	public void couponSelectReturnsTicket() {
		logIn();
		Intent intent = new Intent().putExtra("to_select", true).putExtra("ticket_id", "T2001")
				.putExtra("periods", "12").putExtra("loan_amount", "100").putExtra("is_update", false)
				.putExtra("mCity", "深圳").putExtra("productId", "1002");
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.coupon_list)).getRefreshableView();
		// tapRow waits until the ticket list has a data row, so the request has been made before
		// the assertions below.
		tapRow(list, 0);
		assertEquals("深圳", api.last("my/get_ticket_list").params.get("property_city"));
		assertEquals(2, list.getAdapter().getCount()); // one commission ticket and the footer
		// Tapping a ticket in select mode sets an OK result whose data carries use_ticket and the
		// chosen CouponInfo.
		assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
		Intent result = shadowOf(coupons).getResultIntent();
		assertTrue(result.getBooleanExtra("use_ticket", false));
		assertEquals("T2001", ((CouponInfo) result.getSerializableExtra("ticket")).ticket_id);
	}
}
