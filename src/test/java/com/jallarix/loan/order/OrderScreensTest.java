/*
 * Robolectric tests for the order detail, progress and complaint screens. Each test logs in
 * through OrderListTest's logInWithCity, builds one screen from an intent carrying an order id,
 * and waits for its request to the stub server to finish. It then checks the fields on screen, the
 * parameters that the inherited api recorded, and the intents the screen started. The helpers next
 * and shown come from OrderListTest, and waitFor and api come from AppTestBase.
 */
package com.jallarix.loan.order;

import android.content.Intent;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.order.OrderComplainActivity;
import com.jallarix.loan.ui.order.OrderDetailActivity;
import com.jallarix.loan.ui.order.OrderStateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.jallarix.loan.order.OrderListTest.logInWithCity;
import static com.jallarix.loan.order.OrderListTest.next;
import static com.jallarix.loan.order.OrderListTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class OrderScreensTest extends AppTestBase {

	/** A row's extras open the detail from order/get_order_detail; its buttons lead on. */
	@Test
	public void detailShowsOrderAndActions() {
		logInWithCity();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
				.putExtra("order_id", "20240312001").putExtra("pre_order_id", "P20240312001")
				.putExtra("productId", "1001")).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.aod_tv_name);
		// The detail arrives asynchronously, so the test waits for the name field before reading
		// any other field; reading earlier would find the layout still empty.
		waitFor(() -> "张伟".contentEquals(name.getText()));
		// api.last gives the latest recorded call for that path, which shows that the order_id
		// extra was carried into the request.
		assertEquals("20240312001", api.last("order/get_order_detail").params.get("order_id"));
		assertEquals("审批中", ((TextView) detail.findViewById(R.id.aod_tv_state)).getText().toString());
		assertEquals("2,400.00", ((TextView) detail.findViewById(R.id.aod_tv_commission)).getText().toString());
		// For this order's state the cancel button is hidden, so clicking it would do nothing; the
		// test uses the progress and complaint buttons instead.
		assertEquals(View.GONE, detail.findViewById(R.id.aod_btn_cancel).getVisibility());
		detail.findViewById(R.id.aod_btn_progress).performClick();
		assertEquals(OrderStateActivity.class.getName(), next(detail).getComponent().getClassName());
		detail.findViewById(R.id.aod_btn_complain).performClick();
		// The complaint screen must receive the same order id as the detail, which the next
		// assertion checks.
		Intent complain = next(detail);
		assertEquals(OrderComplainActivity.class.getName(), complain.getComponent().getClassName());
		assertEquals("20240312001", complain.getStringExtra("order_id"));
	}

	/** The progress page lists order/get_order_state's steps. */
	@Test
	public void progressShowsStates() {
		logInWithCity();
		OrderStateActivity state = Robolectric.buildActivity(OrderStateActivity.class, new Intent()
				.putExtra("order_id", "20240312001")).setup().get();
		// The progress steps load asynchronously, so the test waits until one step's text is
		// visible before it touches the list.
		waitFor(() -> shown(state.getWindow().getDecorView(), "客户经理王磊已受理，请保持电话畅通") != null);
		assertEquals("20240312001", api.last("order/get_order_state").params.get("order_id"));

		TextView desc = shown(state.getWindow().getDecorView(), "资料已送审，详见审批须知"); // a tap on its link
		Layout text = desc.getLayout();
		// getPrimaryHorizontal gives the x offset of the second-to-last character inside the text
		// layout. Adding the total left padding turns that into view coordinates. y is one pixel
		// below the top padding, so it lands on the first line, near the end of the text where the
		// link sits.
		float x = desc.getTotalPaddingLeft() + text.getPrimaryHorizontal(desc.length() - 2), y = desc.getTotalPaddingTop() + 1;
		// A down event followed by an up event at the same point makes a full tap; the span's
		// click is delivered with the up event.
		desc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		desc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Intent page = next(state);
		assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://m.loan.example/h/order/help_center", page.getStringExtra("url"));
	}

	/** A complaint goes to order/complain_order; an empty one shows the page's message. */
	@Test
	public void complaintIsSent() {
		logInWithCity();
		OrderComplainActivity complain = Robolectric.buildActivity(OrderComplainActivity.class, new Intent()
				.putExtra("order_id", "20240312001")).setup().get();
		// With an empty content field, submit stops at the page's own check and shows a toast.
		complain.findViewById(R.id.btn_submit).performClick();
		assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) complain.findViewById(R.id.edt_content)).setText(" 客户经理一直不接电话 ");
		complain.findViewById(R.id.btn_submit).performClick();
		waitFor(complain::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The text was typed with a leading and a trailing space, and the request carries it
		// trimmed.
		assertEquals("客户经理一直不接电话", api.last("order/complain_order").params.get("complaint_content"));
		assertEquals("20240312001", api.last("order/complain_order").params.get("order_id"));
		// user_id is only checked for presence, because its value comes from the logged-in
		// session.
		assertNotNull(api.last("order/complain_order").params.get("user_id"));
	}

	/** A detail the server refuses shows the error page and the server's message. */
	@Test
	public void detailErrorShowsServerMessage() {
		logInWithCity();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
				.putExtra("order_id", "404")).setup().get();
		// The stub server refuses order id "404"; the screen shows its error layout and puts the
		// server's message in a toast.
		waitFor(() -> detail.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
	}
}
