/*
 * Robolectric tests of order evaluation. One checks that the form sends stars, a chosen tag and
 * text. The other follows the main screen's reminder to the list of orders to evaluate, then, with
 * a count of one, straight to the form. Both reuse OrderListTest's login, text lookup and
 * next-screen helpers, and read the default server's recorded calls through api. The second test
 * then switches to a copied data set with its order count rewritten.
 */
package com.jallarix.loan.order;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.home.PopAdActivity;
import com.jallarix.loan.ui.order.OrderEvaluateActivity;
import com.jallarix.loan.ui.order.ToEvaluateOrderListActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static com.jallarix.loan.order.OrderListTest.logInWithCity;
import static com.jallarix.loan.order.OrderListTest.next;
import static com.jallarix.loan.order.OrderListTest.shown;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class EvaluateTest extends AppTestBase {

	/** Stars, a tag from order/get_evaluation_tags and text go to order/evaluate_order. */
	@Test
	public void evaluationIsSent() {
		logInWithCity();
		OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, new Intent()
				.putExtra("order_id", "20240301008")).setup().get();
		View root = evaluate.getWindow().getDecorView();
		waitFor(() -> shown(root, "放款迅速") != null);
		// The amount comes from the served order for this id before anything is entered.
		assertEquals("150.00", ((TextView) evaluate.findViewById(R.id.amount)).getText().toString());
		evaluate.findViewById(R.id.btn_submit).performClick();
		// Submitting without a star gives the star-required toast, and the screen stays open.
		assertEquals("服务星级必须选择", ShadowToast.getTextOfLatestToast());
		View stars = evaluate.findViewById(R.id.rab_mark);
		long now = SystemClock.uptimeMillis();
		// A lone ACTION_UP at the bar's right edge sets the rating from its x position. At width
		// minus 1 it falls in the last star, so star_level goes out as 5. The y of 5 lies inside
		// the bar.
		stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() - 1, 5, 0));
		shown(root, "放款迅速").performClick();
		((EditText) evaluate.findViewById(R.id.edt_content)).setText("很快就放款了");
		evaluate.findViewById(R.id.btn_submit).performClick();
		waitFor(evaluate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		java.util.Map<String, String> sent = api.last("order/evaluate_order").params;
		assertEquals("20240301008", sent.get("order_id"));
		assertEquals("5", sent.get("star_level"));
		assertEquals("很快就放款了", sent.get("input_content"));
		// The chosen tags are sent as a JSON array string.
		assertEquals("[\"放款迅速\"]", sent.get("selected_tags"));
	}

	/** The main screen's reminder of order/pop_order_evaluate leads to the list of orders to evaluate. */
	@Test
	public void reminderLeadsToEvaluation() throws Exception {
		logInWithCity();
		// The controller is kept so the screen can later be paused and resumed.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// the home tab asks for its pop-up ad 100 ms after it starts; the reminder waits until that ad has shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(PopAdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Pausing and resuming, as on return from the ad screen, brings up the reminder dialog.
		controller.pause().resume();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Once the reminder shows, the last order id is reported to pop_order_evaluate_succ.
		assertEquals("20240301008", waitForCall("order/pop_order_evaluate_succ").params.get("last_order_id"));
		shown(dialog, "去评价").performClick();
		Intent list = next(main);
		assertEquals(ToEvaluateOrderListActivity.class.getName(), list.getComponent().getClassName());
		ToEvaluateOrderListActivity toEvaluate = Robolectric.buildActivity(ToEvaluateOrderListActivity.class, list).setup().get();
		waitFor(() -> shown(toEvaluate.getWindow().getDecorView(), "王芳") != null);
		shown(toEvaluate.getWindow().getDecorView(), "评价").performClick();
		Intent evaluate = next(toEvaluate);
		assertEquals(OrderEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
		assertNotNull(evaluate.getSerializableExtra("order"));
		// the same main screen reminds again: the dialog reads the new count, and for one order its button opens that order
		File data = copyData(), count = new File(data, "order/pop_order_evaluate.json");
		Files.write(count.toPath(), new String(Files.readAllBytes(count.toPath()), UTF_8)
				.replace("\"order_count\": \"2\"", "\"order_count\": \"1\"").getBytes(UTF_8));
		ApiServer one = new ApiServer(data, 0);
		pointAt(one.url());
		controller.pause().resume();
		// The new server being asked shows that the dialog now showing reads the rewritten count.
		waitFor(() -> one.last("order/pop_order_evaluate") != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("您当前共有1笔订单待评价，快去评价一下吧", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		shown(dialog, "去评价").performClick();
		// With one order, the button skips the list and opens the evaluation form.
		assertEquals(OrderEvaluateActivity.class.getName(), next(main).getComponent().getClassName());
		one.stop();
	}
}
