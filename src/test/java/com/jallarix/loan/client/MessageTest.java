/*
 * Robolectric tests for the message centre and a category's message list, checked against the
 * calls recorded in api. The helpers take the inner ListView out of the PullToRefreshListView,
 * build rows through the adapter, and start MessageListActivity with a MessageType extra. Each
 * test logs in and waits until rows have loaded. It then taps rows and checks the intent started,
 * the dialog shown or the request parameters sent.
 */
package com.jallarix.loan.client;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.MessageType;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.profile.MessageCenterActivity;
import com.jallarix.loan.ui.profile.MessageListActivity;
import com.jallarix.loan.ui.profile.VerifiedActivity;
import com.jallarix.loan.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {

	static ListView list(android.app.Activity activity) {
		// The cast requires list_view to be a PullToRefreshListView, and getRefreshableView
		// returns the ListView inside it, which owns the adapter and item clicks.
		return ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
	}

	/** Taps a row the way the list does, with the row view the adapter builds. */
	static View tap(ListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row from its current data, so the
		// returned view never reflects a recycled row.
		View row = list.getAdapter().getView(position, null, list);
		// The position is passed as the row id as well.
		list.performItemClick(row, position, position);
		return row;
	}

	static String text(View row, int id) {
		// This throws if the view with that id is missing or is not a TextView.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Only the type is set, so id_list stays unset. The helper returns once at least one row
	 * exists, so callers can tap position 0 right away.
	 */
	private static MessageListActivity openList(String type) {
		MessageType t = new MessageType();
		t.type = type;
		Intent i = new Intent().putExtra("type", t);
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, i).setup().get();
		waitFor(() -> list(messages).getAdapter().getCount() > 0);
		return messages;
	}

	/** The message centre lists get_new_msg_id's categories with unread counts; a tap opens the category and clears its count. */
	@Test
	public void messageCentreShowsCategories() {
		logIn();
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		ListView list = list(centre);
		// Exactly three categories are expected from the recorded response.
		waitFor(() -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("系统消息", text(row, R.id.title));
		assertEquals("您的实名认证已通过", text(row, R.id.summary));
		assertEquals("2", text(row, R.id.unread_num));
		// The badge must be INVISIBLE rather than GONE for this check to pass.
		assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.unread_num).getVisibility());

		tap(list, 0);
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// activity started from this screen.
		Intent open = shadowOf(centre).getNextStartedActivity();
		assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", ((MessageType) open.getSerializableExtra("type")).type);
		// Row 0 is built again after the tap, so the check reads the adapter's updated data, not
		// the row captured before.
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.unread_num).getVisibility());
	}

	/** A category's messages come from get_new_msg_list, are stored and read back for the type; a tap follows the action. */
	@Test
	public void categoryMessagesAndTheirActions() {
		logIn();
		MessageType system = new MessageType();
		system.type = "1";
		// The two ids are expected back in the request as the JSON array string ["9001","9002"].
		system.id_list = new String[]{"9001", "9002"};
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
				new Intent().putExtra("type", system)).setup().get();
		ListView list = list(messages);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// api.last gives the newest call to that endpoint, which is the request that filled this
		// list.
		assertEquals("[\"9001\",\"9002\"]", api.last("ops/get_new_msg_list").params.get("msg_id_list"));
		assertEquals("1", api.last("ops/get_new_msg_list").params.get("msg_type"));

		// tap returns the row it built, so the title can be read from that row after the click.
		View first = tap(list, 0);
		assertEquals("实名认证通过", text(first, R.id.txt_title));
		assertEquals(VerifiedActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
		tap(list, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Row 1's action shows a ConfirmDialog rather than starting an activity.
		assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());

		// openUrl opens the page in the app, openUrlWithBroswer in the browser
		MessageListActivity order = openList("2");
		// Each openList builds a new activity, so the started intent is read from that activity's
		// shadow and not from the earlier one.
		tap(list(order), 0);
		Intent page = shadowOf(order).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://m.loan.example/h/order/detail?order_id=20240312001", page.getStringExtra("url"));
		MessageListActivity activity = openList("3");
		tap(list(activity), 0);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://m.loan.example/activity/march_rate_up", browser.getDataString());
	}
}
