package com.jallarix.loan.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.order.OrderDetailActivity;
import com.jallarix.loan.ui.order.OrderExplainActivity;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.order.OrderStateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends AppTestBase {

	/** Logs in, with a city chosen as every user has by then. */
	static void logInWithCity() {
		logIn();
		City.saveCity(RuntimeEnvironment.getApplication(), new City("beijing", "110100", "北京"));
	}

	/** The shown TextView under root whose text is the given one, or null. */
	static TextView shown(View root, String text) {
		return (TextView) withText(root, text);
	}

	/** The next screen started from the activity, passing over the feature guide it may show. */
	static Intent next(android.app.Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		while (next != null && next.getComponent().getClassName().endsWith("FunctionGuideActivity")) {
			next = shadowOf(from).getNextStartedActivity();
		}
		return next;
	}

	/** Taps the list row that holds the view, as a user's tap on the row does. */
	static void tapRow(View view) {
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		ListView list = (ListView) view.getParent();
		list.performItemClick(view, list.getPositionForView(view), 0);
	}

	static MainActivity openOrders() {
		logInWithCity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		waitFor(() -> shown(main.getWindow().getDecorView(), "张伟") != null);
		return main;
	}

	/** Logged in, the order tab shows order/get_order_list's rows and counts; a row's buttons act on it. */
	@Test
	public void orderTabShowsLists() {
		MainActivity main = openOrders();
		assertEquals("进行中", api.last("order/get_order_list").params.get("state_type"));
		assertEquals("2", ((TextView) main.findViewById(R.id.tab_ongoing_count)).getText().toString());
		View root = main.getWindow().getDecorView();
		assertNotNull(shown(root, "2,400.00"));
		shown(root, "修改").performClick();
		Intent next = next(main);
		assertEquals(ProductApplyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20240312001", next.getStringExtra("order_id"));
		shown(root, "查看进度").performClick();
		next = next(main);
		assertEquals(OrderStateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20240312001", next.getStringExtra("order_id"));
		tapRow(shown(root, "张伟"));
		next = next(main);
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("P20240312001", next.getStringExtra("pre_order_id"));
		// pulling up asks for the page after the last row; an empty one ends paging
		rows(root).setRefreshingByMode(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> "已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("20240225003", api.last("order/get_order_list").params.get("last_id"));
		assertEquals("left", api.last("order/get_order_list").params.get("act"));
	}

	/** The pull-to-refresh list that holds the rows. */
	static PullToRefreshListView rows(View root) {
		View list = shown(root, "张伟");
		while (!(list instanceof PullToRefreshListView)) {
			list = (View) list.getParent();
		}
		return (PullToRefreshListView) list;
	}

	static long loads(String state) {
		return api.calls().stream().filter(c -> c.endpoint.equals("order/get_order_list")
				&& state.equals(c.params.get("state_type"))).count();
	}

	static void confirm() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
	}

	/** An order with deal_type "2" is cancelled, after a confirm dialog, from its row and from its detail; the lists reload. */
	@Test
	public void cancelFromRowAndDetail() {
		MainActivity main = openOrders();
		View root = main.getWindow().getDecorView();
		long ongoing = loads("进行中"), term = loads("已终止");
		// the ended list exists once it has been shown
		main.findViewById(R.id.order_tab_termination).performClick();
		waitFor(() -> loads("已终止") == term + 1);
		main.findViewById(R.id.order_tab_ongoing).performClick();
		((ListView) rows(root).getRefreshableView()).setSelection(1);
		waitFor(() -> shown(root, "取消") != null);
		shown(root, "取消").performClick();
		confirm();
		waitFor(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("20240310002", api.last("order/cancel_order").params.get("order_id"));
		waitFor(() -> loads("进行中") == ongoing + 1 && loads("已终止") == term + 2);
		tapRow(shown(root, "李强"));
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next(main)).setup().get();
		waitFor(() -> detail.findViewById(R.id.aod_btn_cancel).isShown());
		ShadowToast.reset();
		detail.findViewById(R.id.aod_btn_cancel).performClick();
		confirm();
		waitFor(detail::isFinishing);
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("20240310002", api.last("order/cancel_order").params.get("order_id"));
		waitFor(() -> loads("进行中") == ongoing + 2 && loads("已终止") == term + 3);
	}

	/** With no orders at all, the empty page offers to apply; its button asks my/orderForward where to go. */
	@Test
	public void emptyListLeadsToApply() throws Exception {
		logInWithCity();
		Path dir = copyData().toPath();
		Files.write(dir.resolve("order/get_order_list.json"), ("{\"errcode\":0,\"errstr\":\"\",\"data\":{\"order_list\":[],"
				+ "\"total\":{\"进行中\":\"0\",\"已成交\":\"0\",\"已终止\":\"0\"}}}").getBytes("UTF-8"));
		ApiServer empty = new ApiServer(dir.toFile(), 0);
		pointAt(empty.url());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		View root = main.getWindow().getDecorView();
		waitFor(() -> shown(root, "暂无纪录哦,马上去提单吧~") != null);
		shown(root, "立即提单").performClick();
		waitFor(() -> empty.last("my/orderForward") != null && shadowOf(main).peekNextStartedActivity() != null);
		Intent next = next(main);
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("product_id"));
		empty.stop();
	}

	/** The order tab's help link opens the help centre page; the explanation page closes with its back arrow. */
	@Test
	public void helpCentreOpens() {
		MainActivity main = openOrders();
		main.findViewById(R.id.order_explain).performClick();
		Intent help = next(main);
		assertEquals(H5Activity.class.getName(), help.getComponent().getClassName());
		assertTrue(help.getStringExtra("url").endsWith("h/order/help_center"));
		assertEquals("帮助中心", help.getStringExtra("title"));
		OrderExplainActivity explain = Robolectric.buildActivity(OrderExplainActivity.class).setup().get();
		explain.findViewById(R.id.back).performClick();
		assertTrue(explain.isFinishing());
	}
}
