package com.jallarix.loan.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.net.RequestManager;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.util.IntentRouter;
import com.jallarix.loan.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestBase {

	@Before
	public void chooseCity() {
		// Saved before each test; its code 110100 is what every loaded URL carries as city_code.
		City.saveCity(RuntimeEnvironment.getApplication(), new City("beijing", "110100", "北京"));
	}

	private static H5Activity open(Intent intent) {
		// setClass replaces whatever component the intent names, so intents started by other
		// screens can be opened here as H5Activity.
		return Robolectric.buildActivity(H5Activity.class, intent.setClass(RuntimeEnvironment.getApplication(), H5Activity.class)).setup().get();
	}

	private static WebView webView(Activity a) {
		// Taking the last child means the WebView must be added to webview_parent after any other
		// children there.
		android.view.ViewGroup parent = (android.view.ViewGroup) a.findViewById(R.id.webview_parent);
		return (WebView) parent.getChildAt(parent.getChildCount() - 1);
	}

	/** The page taps a link: the WebView asks its client whether to load it. */
	private static boolean tapLink(Activity a, String url) {
		WebView web = webView(a);
		// A true result means the client handled the URL itself and the WebView does not load it.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.txt_title)).getText().toString();
	}

	/** The home page's credit-query and business-card tools open their pages. */
	@Test
	public void homeToolsOpenTheirPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.fm_tv_credit).performClick();
		// The credit tool's started intent is then opened in H5Activity so its title and loaded
		// URL can be read.
		Intent credit = shadowOf(main).getNextStartedActivity();
		H5Activity page = open(credit);
		assertEquals("征信查询", title(page));
		assertEquals("https://cardloan.lender.example/common/page/credit_login?city_code=110100",
				shadowOf(webView(page)).getLastLoadedUrl());
		main.findViewById(R.id.fm_tv_namecard).performClick();
		Intent card = shadowOf(main).getNextStartedActivity();
		// The card tool passes AppConfig.cardEntranceUrl unchanged as the url extra.
		assertEquals(AppConfig.cardEntranceUrl, card.getStringExtra("url"));
		assertEquals("百变名片", title(open(card)));
	}

	/** The container's URL, user agent and title; the JS bridge's aChangeTitle; loan:// and tel: links. */
	@Test
	public void containerLoadsPageAndHandlesItsLinks() throws Exception {
		H5Activity a = open(new Intent().putExtra("url", api.url() + "page.html?a=1"));
		WebView web = webView(a);
		// A URL with a query gets &city_code=110100 appended, so page.html?a=1 loads as
		// page.html?a=1&city_code=110100.
		assertEquals(api.url() + "page.html?a=1&city_code=110100", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getUserAgentString().contains(";loan_version="));
		// Until the page reports a title, the bar shows the loading text.
		assertEquals("正在加载...", title(a));
		// the page calls WebViewJavascriptBridge.callHandler("aChangeTitle", "新标题")
		assertTrue(tapLink(a, "yztbridge://queue"));
		// URLEncoder writes spaces as +, which is swapped for %20. The encoded queue is then
		// quoted because evaluateJavascript hands its callback a JSON value, and a string arrives
		// in quotes.
		String queue = URLEncoder.encode("[{\"handlerName\":\"aChangeTitle\",\"data\":\"新标题\"}]", "UTF-8").replace("+", "%20");
		shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + queue + "\"");
		assertEquals("新标题", title(a));
		assertTrue(tapLink(a, "loan://login?redirect=" + URLEncoder.encode(api.url() + "after.html", "UTF-8")));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tapLink(a, "loan://customer.service?productId=1003"));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tapLink(a, "tel:4008001234"));
		assertTrue(tapLink(a, "loan://ui.home.NoSuchActivity") == false);
	}

	/** The cookies RequestManager keeps for the page's host reach the WebView's cookie store, and leave with the page. */
	@Test
	public void containerSyncsCookies() {
		String url = api.url() + "page.html";
		// Cookies are stored under the page URL's host, the key the container syncs from.
		RequestManager.getInstance().setCookies(Uri.parse(url).getHost(), Arrays.asList("sid=abc123", "uid=7"));
		org.robolectric.android.controller.ActivityController<H5Activity> page = Robolectric.buildActivity(H5Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", url)).setup();
		// The cookie store is read right after setup, so the cookies must be copied while the page
		// is created and first loaded.
		String cookies = CookieManager.getInstance().getCookie(url);
		assertTrue(cookies, cookies.contains("sid=abc123") && cookies.contains("uid=7"));
		// Destroying the page must remove those cookies again; getCookie returns null when no
		// cookie remains for the URL.
		page.destroy();
		assertNull(CookieManager.getInstance().getCookie(url));
	}

	/** Loan://<class>?k=v opens that screen with string extras; http links open the container; unknown classes nothing. */
	@Test
	public void routesBecomeIntents() {
		H5Activity a = open(new Intent().putExtra("url", api.url() + "page.html"));
		assertTrue(tapLink(a, "loan://ui.home.ProductDetailActivity?product_id=1002&_refresh=true"));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1002", next.getStringExtra("product_id"));
		// createIntent is called directly: an https URL maps to H5Activity, with the URL as its
		// url extra.
		Intent web = IntentRouter.createIntent(a, "https://m.example/x");
		assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://m.example/x", web.getStringExtra("url"));
		// An unknown class and an unsupported scheme both give null instead of an intent.
		assertNull(IntentRouter.createIntent(a, "loan://ui.home.NoSuchActivity?x=1"));
		assertNull(IntentRouter.createIntent(a, "ftp://x"));
	}

	/** The page's share button sends a webpage message to WeChat friends; WeChat's answer comes back to WXEntryActivity. */
	@Test
	public void sharesPageToWeChat() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Registering a package named com.tencent.mm with the shadow package manager makes WeChat
		// appear installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		// The page URL's share_title and share_content win over the title extra, as the asserts on
		// the message show.
		H5Activity a = open(new Intent().putExtra("url", api.url() + "page.html?share_title=好房贷&share_content=快来")
				.putExtra("title", "活动").putExtra("isShare", true));
		a.findViewById(R.id.image_share).performClick();
		// The share sheet is the latest dialog, and share_weixin targets a chat, checked as
		// WXSceneSession.
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.share_weixin).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("好房贷", req.message.title);
		assertEquals("快来", req.message.description);
		// The shared link is the loaded URL, city_code included.
		assertEquals(api.url() + "page.html?share_title=好房贷&share_content=快来&city_code=110100",
				((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// The reply is delivered as an intent started from the activity, which is then built as
		// WXEntryActivity.
		WXAPIFactory.answer(a, 0);
		Intent answer = shadowOf(a).getNextStartedActivity();
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		// A reply code of 0 gives the success toast, and WXEntryActivity finishes itself.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		// the page's own share link replaces the share's title, text and link
		assertTrue(tapLink(a, "loan://openShare?title=%E9%82%80%E8%AF%B7&description=%E9%80%81%E7%BA%A2%E5%8C%85&url="
				+ URLEncoder.encode("https://m.example/invite?a=1", "UTF-8")));
		// The share button is not tapped again; share_weixin is taken from whatever dialog is
		// latest after the openShare link.
		ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
		req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals("邀请", req.message.title);
		assertEquals("送红包", req.message.description);
		// The url parameter was URL-encoded in the link and must reach WeChat decoded, its own
		// query intact.
		assertEquals("https://m.example/invite?a=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}

	/** Share texts percent-encoded in the page's URL reach WeChat decoded. */
	@Test
	public void sharesDecodedTexts() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		// The share texts are percent-encoded UTF-8 in the page URL and must reach WeChat decoded.
		H5Activity a = open(new Intent().putExtra("url", api.url() + "page.html?share_title=%E9%82%80%E8%AF%B7&share_content=%E9%80%81%E7%BA%A2%E5%8C%85")
				.putExtra("isShare", true));
		a.findViewById(R.id.image_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals("邀请", req.message.title);
		assertEquals("送红包", req.message.description);
	}

	/** Share without WeChat installed, and a cancelled share: the code's own messages. */
	@Test
	public void shareWithoutWeChatOrCancelled() {
		// No WeChat package is registered in this test, so tapping the timeline target gives the
		// not-installed toast.
		H5Activity a = open(new Intent().putExtra("url", api.url() + "page.html").putExtra("title", "活动").putExtra("isShare", true));
		a.findViewById(R.id.image_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_timeline).performClick();
		assertEquals("未安装微信，请先安装", ShadowToast.getTextOfLatestToast());
		// A reply code of -2 leads WXEntryActivity to the cancel toast.
		WXAPIFactory.answer(a, -2);
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
	}
}
