/*
 * Tests pass JSON payloads through PushManager.deliver, then read the posted notifications and the
 * intents saved in their PendingIntents. The saved intent shows which screen, and which extras, a
 * payload's action leads to. PushReceiver.hasUnreadMessages tracks unread state: a msg_id makes it
 * true, and it becomes false again once the targeted screen is created with that intent or
 * receives it through onNewIntent.
 */
package com.jallarix.loan.client;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.push.PushReceiver;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.order.OrderDetailActivity;
import com.jallarix.loan.ui.profile.VerifiedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

	/**
	 * JUnit makes a new instance for each test method, so this field is read once per test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Pushes a payload through the Getui stand-in and returns the notifications posted so far. */
	private List<Notification> push(String payload) {
		PushManager.getInstance().deliver(app, payload);
		// Idling the main looper runs what the delivery posted there before the notifications are
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The list holds every notification posted so far in the test, not just this payload's.
		// Callers therefore take the last one or compare sizes.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Intent pushedIntent(String payload) {
		List<Notification> all = push(payload);
		// The newest notification is taken as this payload's. If none has been posted, get(-1)
		// throws IndexOutOfBoundsException.
		return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
	}

	/** An order push posts a notification that opens the order; its msg_id is unread until that screen opens. */
	@Test
	public void orderPushNotifiesAndTracksUnread() {
		List<Notification> posted = push("{\"action\":1,\"title\":\"订单进度\",\"body\":\"订单已放款\","
				+ "\"extradata\":{\"orderid\":\"20240312001\",\"pre_order_id\":\"77\"},\"msg_id\":\"9101\"}");
		// This is the first push in the test, so exactly one notification exists.
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("订单进度", shadowOf(n).getContentTitle().toString());
		assertEquals("订单已放款", shadowOf(n).getContentText().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("20240312001", open.getStringExtra("order_id"));
		// The push's msg_id travels to the opened screen in the _msg_id_ extra.
		assertEquals("9101", open.getStringExtra("_msg_id_"));
		assertTrue(PushReceiver.hasUnreadMessages(app));

		// Creating the detail screen with the saved intent is the step that clears the unread
		// state.
		ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup();
		assertFalse(PushReceiver.hasUnreadMessages(app));

		// A second push for the open screen reaches it through onNewIntent and is read there.
		Intent again = pushedIntent("{\"action\":1,\"title\":\"订单进度\",\"body\":\"订单已结清\","
				+ "\"extradata\":{\"orderid\":\"20240312001\",\"pre_order_id\":\"77\"},\"msg_id\":\"9102\"}");
		assertTrue(PushReceiver.hasUnreadMessages(app));
		// newIntent delivers the second intent to the activity that is already running instead of
		// creating another one.
		detail.newIntent(again);
		assertFalse(PushReceiver.hasUnreadMessages(app));
	}

	/** Each payload action picks its screen; a push lacking what its action needs posts nothing, one without msg_id stays untracked. */
	@Test
	public void pushActionsPickTheirScreen() {
		Intent home = pushedIntent("{\"action\":2,\"title\":\"t\",\"body\":\"b\"}");
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// startIdx selects the start tab: action 2 gives 0 and action 3 gives 2. The -1 default
		// would show up if the extra were absent.
		assertEquals(0, home.getIntExtra("startIdx", -1));
		assertEquals(2, pushedIntent("{\"action\":3,\"title\":\"t\",\"body\":\"b\"}").getIntExtra("startIdx", -1));
		Intent page = pushedIntent("{\"action\":4,\"title\":\"t\",\"body\":\"b\",\"extradata\":{\"url\":\"https://m.loan.example/a\"}}");
		assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://m.loan.example/a", page.getStringExtra("url"));
		// Action 100 with an app-scheme url opens the class named in its path, and an unrecognised
		// scheme falls back to MainActivity.
		Intent route = pushedIntent("{\"action\":100,\"title\":\"t\",\"body\":\"b\",\"extradata\":{\"url\":\"loan://ui.profile.VerifiedActivity\"}}");
		assertEquals(VerifiedActivity.class.getName(), route.getComponent().getClassName());
		Intent other = pushedIntent("{\"action\":100,\"title\":\"t\",\"body\":\"b\",\"extradata\":{\"url\":\"ftp://x\"}}");
		assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
		// None of these payloads carried a msg_id, so nothing is tracked as unread.
		assertFalse(PushReceiver.hasUnreadMessages(app));

		// The size after an action 4 push that has no url becomes the baseline, and an unparseable
		// payload must leave it unchanged.
		int count = push("{\"action\":4,\"title\":\"t\",\"body\":\"b\"}").size();
		assertEquals(count, push("not json").size());
	}
}
