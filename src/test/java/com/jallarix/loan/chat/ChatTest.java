/*
 * Drives the app's customer-service chat end to end under Robolectric. Each test logs in and
 * reaches ChatActivity from a product, a page link, an order or a notification, then checks what
 * the chat list shows and what EMChatManager records. Agent messages are injected through receive,
 * and last reads back the newest message of the conversation with "jallarix" so the attributes the
 * app attached can be inspected. Every ChatActivity built by open is kept in chats so closeChats
 * can tear them down after each test. Screens started by one activity are read from Robolectric's
 * record of started intents, built by hand, and their results are fed back with receiveResult.
 */
package com.jallarix.loan.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.chat.ChatActivity;
import com.jallarix.loan.ui.chat.ContextMenuActivity;
import com.jallarix.loan.ui.chat.SatisfactionActivity;
import com.jallarix.loan.ui.chat.ShortCutMsgActivity;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.order.OrderDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * logIn, waitFor, waitForCall, api and pointAt are not declared here and come from AppTestBase.
 */
public class ChatTest extends AppTestBase {

	/** Logs in through the login screen against the stand-in's user/login answer. */

	/** Opens product 1002's detail page and taps its customer-service button; returns the chat intent it starts. */
	private static Intent chatFromProduct(ProductDetailActivity detail) {
		// the product must have arrived: without it the chat opens unrouted
		final TextView title = (TextView) detail.findViewById(R.id.txt_title);
		// Both empty text and the loading placeholder are rejected, so the wait ends only once the
		// product's own title has been bound.
		waitFor(() -> title.getText().length() > 0 && !"正在加载...".contentEquals(title.getText()));
		detail.findViewById(R.id.aod_iv_service).performClick();
		final Intent[] chat = new Intent[1];
		// Each pass pops one started intent and keeps it only if it targets ChatActivity, so
		// intents for any other screen are discarded; a one-element array carries the match out of
		// the lambda, which may only capture effectively final locals.
		waitFor(() -> {
			Intent next = shadowOf(detail).getNextStartedActivity();
			if (next != null && ChatActivity.class.getName().equals(next.getComponent().getClassName())) {
				chat[0] = next;
			}
			return chat[0] != null;
		});
		return chat[0];
	}

	/**
	 * setup runs create, start and resume for product id "1002", the value the first test later
	 * expects as the routing lookup's product parameter.
	 */
	private static ActivityController<ProductDetailActivity> productDetail() {
		return Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("productId", "1002")).setup();
	}

	/**
	 * Matches any view that is an instance of type, for example the WebView inside a page.
	 */
	private static View find(View view, Class<?> type) {
		return find(view, type::isInstance);
	}

	/**
	 * Matches a TextView, EditText included as a subclass, whose whole text equals the string;
	 * with an empty string this finds an empty input box, which type relies on.
	 */
	private static View find(View view, String text) {
		return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/**
	 * The chat list is reached by position, the first child of the container's first child, not by
	 * id.
	 */
	private static ListView list(Activity chat) {
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
		// Measuring and laying out at a fixed 480 by 2000 pixels makes the ListView create its row
		// views, so getChildCount follows the adapter; each call lays the list out afresh, picking
		// up rows added since the last call.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list;
	}

	/** The texts the chat list shows, one per row. */
	private static List<String> rows(Activity chat) {
		ListView list = list(chat);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// A row whose layout has no tv_chatcontent yields an empty string, so indexes into the
			// result still match list positions.
			TextView content = (TextView) list.getChildAt(i).findViewById(R.id.tv_chatcontent);
			texts.add(content == null ? "" : content.getText().toString());
		}
		return texts;
	}

	private static void type(Activity chat, String text) {
		// The input is the first view found with empty text, so it must be empty when this runs;
		// the send button is then found by its label.
		EditText input = (EditText) find(chat.findViewById(R.id.container), "");
		input.setText(text);
		find(chat.findViewById(R.id.container), "发送").performClick();
	}

	/**
	 * Builds an incoming text message from "jallarix", with one JSON attribute when attribute is
	 * not null, and hands it to the chat manager as if it came from the server; the returned
	 * message lets a test compare its id later.
	 */
	private static EMMessage receive(String text, String attribute, String json) throws Exception {
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("jallarix");
		message.addBody(new TextMessageBody(text));
		if (attribute != null) {
			message.setAttribute(attribute, new JSONObject(json));
		}
		EMChatManager.getInstance().receiveMessage(message);
		return message;
	}

	/**
	 * Covers sent and received messages alike; an empty conversation would make the index -1 and
	 * throw.
	 */
	private static EMMessage last() {
		List<EMMessage> messages = EMChatManager.getInstance().getConversation("jallarix").getAllMessages();
		return messages.get(messages.size() - 1);
	}

	private final List<ActivityController<ChatActivity>> chats = new ArrayList<ActivityController<ChatActivity>>();

	/**
	 * Records the controller before returning the activity, so every chat opened here is torn down
	 * by closeChats.
	 */
	private ChatActivity open(Intent intent) {
		chats.add(Robolectric.buildActivity(ChatActivity.class, intent).setup());
		return chats.get(chats.size() - 1).get();
	}

	/** Leaves no chat screen in front, so the next test's messages arrive in the background. */
	@After
	public void closeChats() {
		// Pause, stop, destroy is the order a leaving activity goes through; clearing the list
		// lets a test call this mid-way, as two tests do, without reaching destroyed controllers
		// again.
		for (ActivityController<ChatActivity> controller : chats) {
			controller.pause().stop().destroy();
		}
		chats.clear();
	}

	/** Product detail's service button logs in to IM, routes to the product's agent group, and the chat sends typed text and a picked image. */
	@Test
	public void chatFromProductDetail() throws Exception {
		// IM login and routing happen on the detail page's service button, so the chat intent is
		// taken from that tap rather than built directly.
		logIn();
		Intent intent = chatFromProduct(productDetail().get());
		assertEquals("1002", api.last("im/getServiceUserInfo").params.get("product"));
		// The IM user is already logged in before the chat screen exists.
		assertEquals("jlx_100862", EMChatManager.getInstance().getCurrentUser());
		ChatActivity chat = open(intent);

		type(chat, "请问赎楼贷利率多少？");
		assertEquals("请问赎楼贷利率多少？", rows(chat).get(0));
		// The routing data rides on each sent message as a JSON string attribute named weichat,
		// holding the agent group name and the visitor's phone.
		JSONObject weichat = new JSONObject(last().getStringAttribute("weichat", null));
		assertEquals("房抵贷客服组", weichat.getString("queueName"));
		assertEquals("13800138000", weichat.getJSONObject("visitor").getString("phone"));

		// the agent's robot menu shows as the app's quote row; tapping an item answers with its menu id
		receive("请选择", "msgtype", "{\"choice\":{\"title\":\"您想咨询：\",\"items\":[{\"id\":\"m1\",\"name\":\"利率\"}]}}");
		// A message with empty text and a track attribute renders as the quote row, its title,
		// price and description joined by newlines, as row 2 shows.
		receive("", "msgtype", "{\"track\":{\"title\":\"赎楼贷\",\"price\":\"1.2%\",\"desc\":\"当天放款\"}}");
		assertEquals("您想咨询：", rows(chat).get(1));
		assertEquals("赎楼贷\n1.2%\n当天放款", rows(chat).get(2));
		// Tapping a menu item adds its name as a new outgoing row and sends the item's id as
		// menuid inside the choice attribute.
		find(list(chat), "利率").performClick();
		assertEquals("利率", rows(chat).get(3));
		assertEquals("m1", last().getJSONObjectAttribute("msgtype").getJSONObject("choice").getString("menuid"));

		// The image button starts a picker; receiveResult plays back a picked content URI as its
		// answer, which the chat sends as an IMAGE message whose row reads as a placeholder text.
		find(chat.findViewById(R.id.container), "图片").performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("[图片]", rows(chat).get(4));
		assertEquals(EMMessage.Type.IMAGE, last().getType());
	}

	/** The agent's rating invitation opens the rating screen; submitting stars and a comment sends the rating. */
	@Test
	public void satisfactionRating() throws Exception {
		logIn();
		ChatActivity chat = open(chatFromProduct(productDetail().get()));
		// The invitation's ids ride in the weichat attribute, and the rating screen is told which
		// message it answers through the msgId extra.
		EMMessage invitation = receive("请对本次服务评价", "weichat",
				"{\"ctrlType\":\"inviteEnquiry\",\"ctrlArgs\":{\"inviteId\":\"7\",\"serviceSessionId\":\"s1\"}}");
		// The invitation is the only message, so it is row 0 and carries the evaluate button.
		list(chat).getChildAt(0).findViewById(R.id.btn_eval).performClick();
		Intent rate = shadowOf(chat).getNextStartedActivity();
		assertEquals(invitation.getMsgId(), rate.getStringExtra("msgId"));

		ActivityController<SatisfactionActivity> rating = Robolectric.buildActivity(SatisfactionActivity.class, rate).setup();
		((RatingBar) rating.get().findViewById(R.id.ratingBar1)).setRating(4);
		((EditText) rating.get().findViewById(R.id.edittext)).setText("很耐心");
		rating.get().findViewById(R.id.submit).performClick();
		waitFor(rating.get()::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(rating.get()).getResultCode());
		// After the submit the conversation still holds only the invitation, so the rating is not
		// added to it as a chat message.
		assertEquals(1, EMChatManager.getInstance().getConversation("jallarix").getAllMessages().size());
	}

	/** A quick phrase fills the input; the long-press menu of an order card copies and deletes it. */
	@Test
	public void quickPhraseAndMessageMenu() throws Exception {
		logIn();
		ChatActivity chat = open(chatFromProduct(productDetail().get()));

		// The phrase screen answers through its result: the first phrase is picked, and the code
		// and intent it set are handed back to the chat.
		find(chat.findViewById(R.id.container), "常用语").performClick();
		Intent phrases = shadowOf(chat).getNextStartedActivity();
		ShortCutMsgActivity shortcut = Robolectric.buildActivity(ShortCutMsgActivity.class, phrases).setup().get();
		ListView phraseList = (ListView) shortcut.findViewById(R.id.list);
		phraseList.performItemClick(null, 0, 0);
		shadowOf(chat).receiveResult(phrases, shadowOf(shortcut).getResultCode(), shadowOf(shortcut).getResultIntent());
		// The chosen phrase is now the text of the input box, found by that text and required to
		// be an EditText.
		assertTrue(find(chat.findViewById(R.id.container), "什么时候发货？") instanceof EditText);

		receive("订单20240312001已受理", "msgtype", "{\"order\":{\"title\":\"订单\"}}");
		// The same long-press runs twice, choosing copy first and delete second; only the menu's
		// result code is passed back, with no data intent.
		for (int choice = 1; choice <= 2; choice++) {
			list(chat).getChildAt(0).findViewById(R.id.tv_chatcontent).performLongClick();
			Intent menu = shadowOf(chat).getNextStartedActivity();
			ContextMenuActivity contextMenu = Robolectric.buildActivity(ContextMenuActivity.class, menu).setup().get();
			find(contextMenu.getWindow().getDecorView(), choice == 1 ? "复制" : "删除").performClick();
			shadowOf(chat).receiveResult(menu, shadowOf(contextMenu).getResultCode(), null);
		}
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("订单20240312001已受理", clipboard.getText().toString());
		// Deleting the single order message leaves the list with no rows.
		assertTrue(rows(chat).isEmpty());
	}

	/** A message arriving while the user is on product detail raises the notification, the broadcast and the badge; the notification opens the chat. */
	@Test
	public void backgroundMessageNotifies() throws Exception {
		logIn();
		// The controller is kept so the detail page can later be paused and resumed to refresh its
		// badge.
		ActivityController<ProductDetailActivity> detailController = productDetail();
		ProductDetailActivity detail = detailController.get();
		chatFromProduct(detail);
		TextView badge = (TextView) detail.findViewById(R.id.unread_msg_number);
		// Clearing earlier broadcasts makes the new-message broadcast the first in the list.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

		receive("您好，您的额度已批复", null, null);
		// Idling the main looper runs the work posted by the arrival before the broadcast, badge
		// and notification are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("action_receive_new_message",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		NotificationManager manager = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The ticker is the sender id, a colon and a space, then the message text.
		assertEquals("jallarix: 您好，您的额度已批复", notification.tickerText.toString());

		// The notification's PendingIntent is unwrapped to the intent it holds; opening a chat
		// from it shows the message and removes the notification.
		Intent fromNotification = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("您好，您的额度已批复", rows(open(fromNotification)).get(0));
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		// The chat is closed before the detail page resumes, so the resumed page finds nothing
		// unread and hides the badge.
		closeChats();
		detailController.pause().resume();
		assertEquals(View.INVISIBLE, badge.getVisibility());

		// a command message only shows its action as a toast
		EMMessage cmd = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
		cmd.setFrom("jallarix");
		cmd.addBody(new CmdMessageBody("refresh_order"));
		EMChatManager.getInstance().receiveMessage(cmd);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("收到透传消息：refresh_order", ShadowToast.getTextOfLatestToast());
	}

	/** A page's customer-service link and order detail open the chat routed by their products; a chat opened without a route keeps the last one used. */
	@Test
	public void pageLinkAndOrderDetailRouteByProduct() throws Exception {
		logIn();
		H5Activity page = Robolectric.buildActivity(H5Activity.class,
				new Intent().putExtra("url", "https://m.loan.example/h/product")).setup().get();
		WebView web = (WebView) find(page.getWindow().getDecorView(), WebView.class);
		// The page's WebViewClient claims the custom-scheme link and starts the chat for product
		// 1003 itself, so the intent is awaited rather than read at once.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "loan://customer.service?productId=1003"));
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent intent = shadowOf(page).getNextStartedActivity();
		// The page link marks its chat intent with pointType 1, while the order detail below uses
		// 2.
		assertEquals("1", intent.getStringExtra("pointType"));
		type(open(intent), "经营贷要什么材料？");
		assertEquals("kefu_zhao@jallarix", last().getJSONObjectAttribute("weichat").getString("agentUsername"));
		closeChats();
		// This intent has a userId but no product, yet the message carries the same agentUsername,
		// so the route from the previous chat is kept.
		type(open(new Intent().putExtra("userId", "jallarix")), "还在吗？");
		assertEquals("kefu_zhao@jallarix", last().getJSONObjectAttribute("weichat").getString("agentUsername"));

		OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("order_id", "20240312001")).setup().get();
		// A name from the order's data appearing on the page shows the order has been bound.
		waitFor(() -> find(order.getWindow().getDecorView(), "张伟") != null);
		// Drains every intent started so far, so the peek below sees only what the service tap
		// starts.
		while (shadowOf(order).getNextStartedActivity() != null) {
			// the order page's feature guide
		}
		order.findViewById(R.id.aod_iv_service).performClick();
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		// The order's service button asks routing for the order's product, 1001, not the product
		// the page link used.
		assertEquals("1001", api.last("im/getServiceUserInfo").params.get("product"));
		assertEquals("2", shadowOf(order).getNextStartedActivity().getStringExtra("pointType"));
	}

	/** When the IM account can't be had, the product page shows the server's message and opens no chat. */
	@Test
	public void imLoginFailureShowsMessage() throws Exception {
		logIn();
		ProductDetailActivity detail = productDetail().get();
		// Waiting for this call means the detail page has made its first requests before the
		// server address is switched.
		waitForCall("homeinfo/getProductParam");
		// A temp directory holding im/getUserInfo.json becomes the answer to the im/getUserInfo
		// call once pointAt aims the app at a server built on it; its error code and errstr make
		// the IM login fail.
		File dir = Files.createTempDirectory("im").toFile();
		new File(dir, "im").mkdir();
		try (FileWriter out = new FileWriter(new File(dir, "im/getUserInfo.json"))) {
			out.write("{\"errcode\":-301,\"errstr\":\"客服账号开通中\",\"data\":null}");
		}
		pointAt(new ApiServer(dir, 0).url());
		detail.findViewById(R.id.aod_iv_service).performClick();
		waitFor(() -> "客服账号开通中".equals(ShadowToast.getTextOfLatestToast()));
		// No IM user is logged in after the failure, and no screen has been started.
		assertFalse(EMChatManager.getInstance().getCurrentUser() != null);
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}
}
