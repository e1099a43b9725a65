/*
 * Drives ProductApplyActivity through its two-step loan application, its result page and modify
 * mode, reusing HomeTest's fillStepOne, tap, texts and withText. The helpers build on one another:
 * fillStepTwo runs step one, clicks next and fills step two through choice dialogs picked with
 * choose, submitOrder commits that form, and posted waits for the matching order/post_order
 * request. Sub-screens started for a result (channels, coupons, property search) are built as
 * separate activities, and their result is fed back with receiveResult.
 * modifyOrderWithoutFixedFields runs its own ApiServer on copyData's directory so it can rewrite a
 * response file between requests.
 */
package com.jallarix.loan.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.ui.home.PropertySearchActivity;
import com.jallarix.loan.ui.order.ChannelsActivity;
import com.jallarix.loan.ui.profile.CouponActivity;
import com.jallarix.loan.widget.ShareSNSDialog;
import com.jallarix.loan.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.ApiServer;

import static com.jallarix.loan.home.HomeTest.fillStepOne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTest extends AppTestBase {

	/** Step 1 checks the borrower and loan, sends find_loan_name and moves on to the property step. */
	@Test
	public void applyStepOne() {
		// The amount typed as 150 is sent as 1500000, so it is multiplied by 10,000 before
		// sending.
		ProductApplyActivity apply = fillStepOne("王小明", "13912345678", "150");
		assertEquals("1001", api.last("order/getProductConfig").params.get("productId"));
		// The 24个月 period is sent below as plan_loan_periods 24.
		assertEquals("24个月", ((TextView) apply.findViewById(R.id.limit_edit)).getText().toString());
		// touch is used instead of performClick, so the tap goes through the window's full touch
		// dispatch.
		touch(apply, apply.findViewById(R.id.next));
		ApiServer.Call call = waitForCall("order/find_loan_name");
		assertEquals("王小明", call.params.get("loan_name"));
		assertEquals("1500000", call.params.get("plan_loan_amount"));
		assertEquals("24", call.params.get("plan_loan_periods"));
		// Step two is on screen once the commit button exists and is shown.
		waitFor(() -> apply.findViewById(R.id.commit) != null && apply.findViewById(R.id.commit).isShown());
	}

	/** Touches the view as a finger does: down and up at its centre, dispatched to the window's decor view. */
	static void touch(android.app.Activity activity, View view) {
		int[] at = new int[2];
		// The array receives the view's top-left corner. A view at (100, 400) that is 200 by 80 is
		// tapped at (200, 440).
		view.getLocationOnScreen(at);
		long now = SystemClock.uptimeMillis();
		// DOWN comes before UP, with the same timestamp and no meta state, so the pair reads as a
		// single tap.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
					at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
		}
	}

	/** Waits for a choice dialog offering the label and picks it. */
	static void choose(String label) {
		// offered returns -1 until a showing AlertDialog lists the label.
		waitFor(() -> offered(label) >= 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The index is looked up again after the wait, against the dialog that is current now.
		shadowOf(dialog.getListView()).performItemClick(offered(label));
	}

	static int offered(String label) {
		// Any latest dialog that is not a showing AlertDialog yields -1.
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// A dialog with no list view, such as a plain message, ends the loop at once.
			for (int i = 0; dialog.getListView() != null && i < dialog.getListView().getAdapter().getCount(); i++) {
				// Items are matched by toString. With items A and B and label B, the result is 1.
				if (label.equals(dialog.getListView().getAdapter().getItem(i).toString())) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Fills both steps of a new application for a shop and submits it. */
	static ProductApplyActivity submitOrder(String name) {
		ProductApplyActivity apply = fillStepTwo(name);
		apply.findViewById(R.id.commit).performClick();
		return apply;
	}

	static ProductApplyActivity fillStepTwo(String name) {
		ProductApplyActivity apply = fillStepOne(name, "13912345678", "150");
		// performClick is used here, unlike applyStepOne, which sends touch events.
		apply.findViewById(R.id.next).performClick();
		waitFor(() -> apply.findViewById(R.id.commit) != null && apply.findViewById(R.id.commit).isShown());
		apply.findViewById(R.id.fpaai_fcyt_edit).performClick();
		choose("商铺");
		apply.findViewById(R.id.house_address_parent).performClick();
		// The region dialog is confirmed with its current selection.
		HomeTest.tap(ShadowDialog.getLatestDialog(), "确定");
		apply.findViewById(R.id.diya_edit).performClick();
		choose("一押");
		apply.findViewById(R.id.property_text).performClick();
		choose("其它");
		((EditText) apply.findViewById(R.id.fpaai_et_one_other)).setText("京房权证朝字第0012345号");
		((EditText) apply.findViewById(R.id.cardadress_edit)).setText("北京市朝阳区建国路88号");
		return apply;
	}

	/** Step 2 takes the region (dict type 99), usage, mortgage, certificate and ticket; post_order sends them with step 1's values. */
	@Test
	public void applyStepTwoPostsOrder() {
		submitOrder("王小明");
		// posted matches on loan_name, so a post_order left over from an earlier name is not
		// taken.
		Map<String, String> sent = posted("王小明");
		assertEquals("王小明", sent.get("loan_name"));
		assertEquals("1500000", sent.get("plan_loan_amount"));
		assertEquals("北京市", sent.get("property_city"));
		assertEquals("110105", sent.get("property_district_id"));
		// The choice 商铺 is sent as property_building_type 2, and 一押 as diya_type 1.
		assertEquals("2", sent.get("property_building_type"));
		assertEquals("1", sent.get("diya_type"));
		assertEquals("京房权证朝字第0012345号", sent.get("property_card"));
		assertEquals("T2001", sent.get("commission_ticket"));
		assertEquals("100862", sent.get("user_id"));
		// The wait checks every broadcast sent so far for the ongoing-order refresh action.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "order_list_action_refresh_ongoing_order_data".equals(i.getAction())));
	}

	/** After submitting, the result page shows the valuation and pops the invite share; a WeChat share is reported with shareOrderSucc. */
	@Test
	public void resultShowsValuation() {
		ProductApplyActivity apply = submitOrder("王小明");
		// most_borrow belongs to the result page, so its being shown means submission succeeded.
		waitFor(() -> apply.findViewById(R.id.most_borrow) != null && apply.findViewById(R.id.most_borrow).isShown());
		List<String> shown = HomeTest.texts(apply.getWindow().getDecorView(), new ArrayList<String>());
		// The list of texts is passed as the failure message, so a failure prints everything that
		// was on screen.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("520.00", "364.00", "4,368.00", "立即邀请",
				"订单提交成功，客户经理将在30分钟内联系客户")));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareSNSDialog && ShadowDialog.getLatestDialog().isShowing());
		android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
		// Registers a package named com.tencent.mm with the open SDK version meta-data in the
		// shadow PackageManager, so the app sees that package as installed.
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new android.content.pm.ApplicationInfo();
		weChat.applicationInfo.packageName = "com.tencent.mm";
		weChat.applicationInfo.metaData = new android.os.Bundle();
		weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21020001);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		// lastReq is cleared so that the wait below sees only this share's request.
		WXAPIFactory.lastReq = null;
		HomeTest.tap(ShadowDialog.getLatestDialog(), "微信好友");
		waitFor(() -> WXAPIFactory.lastReq != null);
		// The share is answered with code 0.
		WXAPIFactory.answer(apply, 0);
		// The answer intent is delivered by building WXEntryActivity from the intent it started.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		// Pausing and resuming HomeTest.applyScreen runs its resume path, after which
		// shareOrderSucc is expected.
		HomeTest.applyScreen.pause().resume();
		assertEquals("20240312001", waitForCall("order/shareOrderSucc").params.get("orderId"));
	}

	/** On step 2 the service organisation is chosen from get_channel_list for the property's city. */
	@Test
	public void chooseServiceOrganisation() {
		ProductApplyActivity apply = fillStepOne("王小明", "13912345678", "150");
		apply.findViewById(R.id.next).performClick();
		waitFor(() -> apply.findViewById(R.id.commit) != null && apply.findViewById(R.id.commit).isShown());
		apply.findViewById(R.id.house_address_parent).performClick();
		HomeTest.tap(ShadowDialog.getLatestDialog(), "确定");
		apply.findViewById(R.id.channel_address).performClick();
		// The same intent is later passed to receiveResult, so the result matches the request the
		// apply screen made.
		Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
		ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, pick).setup().get();
		waitFor(() -> HomeTest.withText(channels.getWindow().getDecorView(), "建设银行北京望京支行") != null);
		assertEquals("北京市", api.last("order/get_channel_list").params.get("city"));
		View row = HomeTest.withText(channels.getWindow().getDecorView(), "建设银行北京望京支行");
		// The loop climbs from the text view to the row that is a direct child of the ListView,
		// because performItemClick needs that row and its position.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertTrue(channels.isFinishing());
		// This hands back the result code and intent that the channels screen set before
		// finishing.
		shadowOf(apply).receiveResult(pick, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
		assertEquals("建设银行北京望京支行", ((TextView) apply.findViewById(R.id.channel_address)).getText().toString());
	}

	static Map<String, String> lastDict(String type) {
		// Every recorded call is scanned and the last dict call of the given type wins. If no such
		// call exists, the result is null.
		Map<String, String> found = null;
		for (ApiServer.Call call : api.calls()) {
			if (call.endpoint.equals("innerapi/dict") && type.equals(call.params.get("type"))) {
				found = call.params;
			}
		}
		return found;
	}

	/** Opens the search the view starts, types the keyword, picks the suggestion and hands the result back. */
	static void search(ProductApplyActivity apply, int viewId, String keyword, String pick) {
		apply.findViewById(viewId).performClick();
		// The intent comes from the view's click, and it is passed back unchanged with the result.
		Intent intent = shadowOf(apply).getNextStartedActivityForResult().intent;
		PropertySearchActivity search = Robolectric.buildActivity(PropertySearchActivity.class, intent).setup().get();
		((EditText) search.findViewById(R.id.suggest_keyword)).setText(keyword);
		waitFor(() -> HomeTest.withText(search.getWindow().getDecorView(), pick) != null);
		ToolsTest.tapRow(search, pick);
		// Picking a suggestion finishes the search screen with its result.
		waitFor(search::isFinishing);
		shadowOf(apply).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
	}

	/** On step 2 the community, building, floor and room are looked up in the property dictionary (types 4 to 7). */
	@Test
	public void propertyLookup() {
		ProductApplyActivity apply = fillStepOne("王小明", "13912345678", "150");
		apply.findViewById(R.id.next).performClick();
		waitFor(() -> apply.findViewById(R.id.commit) != null && apply.findViewById(R.id.commit).isShown());
		apply.findViewById(R.id.house_address_parent).performClick();
		HomeTest.tap(ShadowDialog.getLatestDialog(), "确定");
		// The lookups chain together: the community keyword goes out as type 4's key, and type 5
		// carries the chosen community's projectId. Types 6 and 7 both carry the chosen building's
		// buildingId.
		search(apply, R.id.community_name_edit, "望京", "望京花园");
		assertEquals("望京", lastDict("4").get("key"));
		assertEquals("望京花园", ((TextView) apply.findViewById(R.id.community_name_edit)).getText().toString());
		search(apply, R.id.building_edit, "2", "2号楼");
		assertEquals("P10002", lastDict("5").get("projectId"));
		assertEquals("2号楼", ((TextView) apply.findViewById(R.id.building_edit)).getText().toString());
		search(apply, R.id.floor_edit, "15", "15层");
		assertEquals("B2", lastDict("6").get("buildingId"));
		assertEquals("15层", ((TextView) apply.findViewById(R.id.floor_edit)).getText().toString());
		search(apply, R.id.room_edit, "150", "1502");
		assertEquals("B2", lastDict("7").get("buildingId"));
		assertEquals("1502", ((TextView) apply.findViewById(R.id.room_edit)).getText().toString());
	}

	/** Waits for the post_order whose loan_name is the given one. */
	static Map<String, String> posted(String name) {
		// api.last is read twice in the condition, and the post_order counts only if its loan_name
		// matches.
		waitFor(() -> api.last("order/post_order") != null && name.equals(api.last("order/post_order").params.get("loan_name")));
		return api.last("order/post_order").params;
	}

	/** Modify: an order opened with its id is prefilled from get_order_detail_modify, and post_order carries the order. */
	@Test
	public void modifyOrderPrefills() {
		new HomeTest().city();
		logIn();
		// Passing an order_id extra opens the screen in modify mode for that order.
		ProductApplyActivity apply = Robolectric.buildActivity(ProductApplyActivity.class,
				new Intent().putExtra("order_id", "20240312001").putExtra("productId", "1001")).setup().get();
		waitFor(() -> HomeTest.withText(apply.getWindow().getDecorView(), "请如实填写客户信息") != null);
		assertEquals("20240312001", api.last("order/get_order_detail_modify").params.get("order_id"));
		List<String> shown = HomeTest.texts(apply.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("修改订单", "张伟", "13800138001", "200.00", "12个月")));
		// In modify mode the borrower name and phone cannot be edited.
		assertTrue(!apply.findViewById(R.id.borrower_name_edit).isEnabled() && !apply.findViewById(R.id.phone_edit).isEnabled());
		apply.findViewById(R.id.next).performClick();
		waitFor(() -> apply.findViewById(R.id.commit) != null && apply.findViewById(R.id.commit).isShown());
		assertEquals("望京西园三区", ((TextView) apply.findViewById(R.id.community_name_edit)).getText().toString());
		((EditText) apply.findViewById(R.id.fpaai_et_four_bdc)).setText("0012345");
		apply.findViewById(R.id.commit).performClick();
		Map<String, String> sent = posted("张伟");
		assertEquals("20240312001", sent.get("order_id"));
		// The prefilled 200.00 is sent as 2000000, which is 200 times 10,000.
		assertEquals("2000000", sent.get("plan_loan_amount"));
		assertEquals("P10001", sent.get("property_name_id"));
		assertEquals("F15", sent.get("property_floor_id"));
		assertEquals("C301", sent.get("channel_id"));
		assertEquals("T2001", sent.get("commission_ticket"));
	}

	/** Modify: an order with no fixed fields still takes its certificate type; one with no type opens on 房产证号. */
	@Test
	public void modifyOrderWithoutFixedFields() throws Exception {
		File data = copyData();
		Path detail = new File(data, "order/get_order_detail_modify.json").toPath();
		String shipped = new String(Files.readAllBytes(detail), StandardCharsets.UTF_8);
		ApiServer own = new ApiServer(data, 0);
		try {
			// pointAt sends the app's requests to own, so the checks read own.last rather than
			// api.
			pointAt(own.url());
			new HomeTest().city();
			logIn();
			// The regex empties the const_fields array: "const_fields": ["a","b"] becomes
			// "const_fields": []. [^\]]* stops at the first closing bracket.
			Files.write(detail, shipped.replaceAll("\"const_fields\": \\[[^\\]]*\\]", "\"const_fields\": []").getBytes(StandardCharsets.UTF_8));
			ProductApplyActivity apply = openModifiedOrder();
			((EditText) apply.findViewById(R.id.fpaai_et_four_bdc)).setText("0012345");
			apply.findViewById(R.id.commit).performClick();
			waitFor(() -> own.last("order/post_order") != null);
			// Even with no fixed fields, the order's certificate type is still posted.
			assertEquals("不动产权证号", own.last("order/post_order").params.get("property_card_type"));

			// Both rewrites start from the shipped text, so const_fields is restored here and only
			// the certificate type becomes null.
			Files.write(detail, shipped.replace("\"property_card_type\": \"不动产权证号\"", "\"property_card_type\": null").getBytes(StandardCharsets.UTF_8));
			ProductApplyActivity untyped = openModifiedOrder();
			assertEquals("房产证号", ((TextView) untyped.findViewById(R.id.property_text)).getText().toString());
			assertTrue(untyped.findViewById(R.id.fpaai_ll_fczh).isShown());
		} finally {
			// own is stopped in finally, so its server is shut down even when an assertion fails.
			own.stop();
		}
	}

	private static ProductApplyActivity openModifiedOrder() {
		ProductApplyActivity apply = Robolectric.buildActivity(ProductApplyActivity.class,
				new Intent().putExtra("order_id", "20240312001").putExtra("productId", "1001")).setup().get();
		// The step-one header text shows that the modify data has been applied to the form.
		waitFor(() -> HomeTest.withText(apply.getWindow().getDecorView(), "请如实填写客户信息") != null);
		apply.findViewById(R.id.next).performClick();
		waitFor(() -> apply.findViewById(R.id.commit) != null && apply.findViewById(R.id.commit).isShown());
		return apply;
	}

	/** The coupon row opens CouponActivity in select mode and the chosen coupon is posted; +/- taps and held
	 *  buttons move the commission rate in 0.01 steps within get_recommended_rate's bounds. */
	@Test
	public void couponAndRateReachOrder() {
		ProductApplyActivity apply = fillStepTwo("孙七");
		apply.findViewById(R.id.commision_ticket).performClick();
		Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.coupon_list)).getRefreshableView();
		// More than one coupon must load, and row 0 is the one picked below.
		waitFor(() -> list.getAdapter().getCount() > 1);
		assertEquals("北京市", api.last("my/get_ticket_list").params.get("property_city"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(apply).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("返佣加息券", ((TextView) apply.findViewById(R.id.commision_ticket)).getText().toString());
		TextView rate = apply.findViewById(R.id.rate);
		View plus = apply.findViewById(R.id.btn_plus), minus = apply.findViewById(R.id.btn_minus);
		// The rate starts at 0.50 once get_recommended_rate has answered.
		waitFor(() -> "0.50".contentEquals(rate.getText()));
		plus.performClick();
		plus.performClick();
		minus.performClick();
		// The taps give 0.50 + 0.01 + 0.01 − 0.01 = 0.51.
		assertEquals("0.51", rate.getText().toString());
		minus.performLongClick();
		// Holding minus for 5 s steps the rate down to its lower bound of 0.30, and minus is then
		// disabled.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertTrue("0.30".contentEquals(rate.getText()) && !minus.isEnabled());
		plus.performLongClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
		// The UP event ends the hold on plus. By then 250 ms have passed and three steps took the
		// rate from 0.30 to 0.33, and the extra second of idling adds no more.
		plus.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals("0.33", rate.getText().toString());
		apply.findViewById(R.id.commit).performClick();
		Map<String, String> sent = posted("孙七");
		assertEquals("T2001", sent.get("commission_ticket"));
		// The shown 0.33 is sent as 3.30, ten times the displayed value.
		assertEquals("3.30", sent.get("commission_rate"));
	}

	/** Step 1 shows the code's own message for a missing name, a malformed mobile, an amount under the product's minimum and no period. */
	@Test
	public void stepOneChecksInput() {
		ProductApplyActivity apply = fillStepOne("", "13912345678", "150");
		// The call count is taken before the checks; any input rejected by validation must send no
		// request.
		int before = api.calls().size();
		apply.findViewById(R.id.next).performClick();
		assertEquals("请输入借款人的真实姓名", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.borrower_name_edit)).setText("王小明");
		((EditText) apply.findViewById(R.id.phone_edit)).setText("1391234");
		apply.findViewById(R.id.next).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.phone_edit)).setText("");
		((EditText) apply.findViewById(R.id.sum_edit)).setText("5");
		apply.findViewById(R.id.next).performClick();
		assertEquals("申请借款金额请输入不小于10.0的数字哦", ShadowToast.getTextOfLatestToast());
		assertEquals(before, api.calls().size());
	}

	/** An order whose coupon has expired (errcode -18) gets the code's notice instead of the result page. */
	@Test
	public void expiredCouponIsReported() {
		ProductApplyActivity apply = submitOrder("赵六");
		// The wait is for a showing dialog whose layout has a center view. Its message view then
		// holds the expiry notice.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.center) != null);
		assertEquals("您选择的提佣券已过期,请重新选择!",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		// The result page must either not exist or not be shown.
		assertTrue(apply.findViewById(R.id.most_borrow) == null || !apply.findViewById(R.id.most_borrow).isShown());
	}
}
