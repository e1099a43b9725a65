/*
 * Shows one loan product as a web page in a WebView built at run time, with buttons to apply, open
 * a fee calculator and chat with customer service. The product arrives either as a serialized
 * extra, which lets the page load at once, or as an id that is sent to HomePresenter, whose
 * results come back through the shared handler. ProfileManager answers login questions and fetches
 * service info for the chat, also replying through that handler. A broadcast receiver registered
 * in onCreate and removed in onDestroy listens for new chat messages, and onResume refreshes the
 * unread badge.
 */
package com.jallarix.loan.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.R;
import com.jallarix.loan.data.home.HomePresenter;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.model.profile.CustomerServiceInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.chat.ChatActivity;
import com.jallarix.loan.ui.profile.CalculatorActivity;
import com.jallarix.loan.util.AppInfoHelper;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null until the product is passed in the intent or loaded by id; onClick and contactService
	 * check it before use.
	 */
	ProductItem product;
	/**
	 * Stays null until fetched; openChatActivity adds its type and value to the chat intent only
	 * when it is set.
	 */
	CustomerServiceInfo serviceInfo;

	/**
	 * pageTag is passed to fetchWithParam as the request tag.
	 */
	String productId, pageTag = "ProductDetailActivity";
	/**
	 * Base of the detail page address; loadProductUrl appends the query string to it.
	 */
	private String descUrlBase = AppConfig.baseUrl + "my/apply_desc";
	private TextView unreadCountView;

	LoadingLayout loadingLayout;
	ErrorLayout errorPageLayout;

	private HomePresenter productPresenter;
	ProfileManager userPresenter;
	private Handler handler = new ProductDetailHandler(this);

	private BroadcastReceiver messageReceiver = new NewMessageReceiver(this);
	private WebChromeClient chromeClient = new ProductWebChromeClient(this);
	ProgressBar progressBar;
	boolean loadFailed = false;
	/**
	 * errorLayout belongs to the WebView area and reloads the page, while errorPageLayout covers
	 * the whole screen and retries the product request.
	 */
	ErrorLayout errorLayout;
	WebView webView;
	private WebViewClient webViewClient = new ProductWebViewClient(this);

	/**
	 * Builds the page address from the app version, the stored city when there is one, and the
	 * product id when it is not empty. For example, with version V, city C and id 7 the query is
	 * ?soft_version=V&city_code=C&product_id=7; with no city and an empty id it is only
	 * ?soft_version=V.
	 */
	void loadProductUrl(String productId) {

		City currentCity = City.getCity(getApplicationContext());
		String url = descUrlBase + "?soft_version="
				+ AppInfoHelper.getVersionName(getApplicationContext());
		if (currentCity != null) {
			url += ("&city_code=" + currentCity.cityCode);
		}
		if (!TextUtils.isEmpty(productId)) {
			url += ("&product_id=" + productId);
		}
		webView.loadUrl(url);
	}

	final void loadProductById() {
		// Both extra keys are accepted; "product_id" wins, and "productId" is read only when the
		// first is missing or empty. When both are empty nothing is requested and the page stays
		// blank.
		productId = getIntent().getStringExtra("product_id");
		if (TextUtils.isEmpty(productId)) {
			productId = getIntent().getStringExtra("productId");
		}
		if (!TextUtils.isEmpty(productId)) {
			showTitle("正在加载...");
			loadingLayout.show();
			// The reply goes to the handler; this method does not load the web page itself.
			productPresenter.getProductItem(productId);
		}
	}

	/**
	 * Service info is fetched first only when the user is logged in, it is still missing and a
	 * product is known; every other case opens the chat right away, without service info if none
	 * was fetched.
	 */
	final void contactService() {
		if (userPresenter.isLoggedIn()) {
			if (serviceInfo == null && product != null) {
				showLoading();
				userPresenter.fetchWithParam(product.product_id, pageTag);
			} else {
				hideLoading();
				openChatActivity();
			}
		} else {
			hideLoading();
			openChatActivity();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		setActionText("费用计算器", this);
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.apply_btn).setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		errorLayout = (ErrorLayout) findViewById(R.id.webview_error_layout);
		errorLayout.setFixActionLisener(new ReloadClickListener(this));

		FrameLayout webParent = (FrameLayout) findViewById(R.id.webview_parent);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// the WebView is created in code and added to its parent container
		Context context = getParent() == null ? this : getParent();
		// When this activity is embedded in a parent activity, the WebView is created with the
		// parent as its context.
		webView = new WebView(context);
		webParent.addView(webView, params);

		WebSettings settings = webView.getSettings();
		// JavaScript is turned on for the detail page; the SuppressLint annotation on this method
		// covers this call.
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true); //设置webview加载的页面的模式,适应屏幕
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);

		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		errorPageLayout = (ErrorLayout) findViewById(R.id.error_layout);
		// This whole-screen error page is set up once here; its retry listener repeats the product
		// request.
		errorPageLayout.setErrorImg(R.mipmap.emptypage_icon_error);
		errorPageLayout.setErrorMsg(getString(R.string.error_page_message_error));
		errorPageLayout.setFixActionTitle(getString(R.string.error_page_btn_refresh));
		errorPageLayout.setFixActionLisener(new ErrorRetryClickListener(this));

		findViewById(R.id.aod_iv_service).setOnClickListener(new ChatClickListener(this));
		unreadCountView = (TextView) findViewById(R.id.unread_msg_number);
	}

	final void openChatActivity() {
		Intent intent = new Intent(this, ChatActivity.class);
		// The chat target id is fixed; user name and phone come from ProfileManager.
		intent.putExtra("userId", "jallarix")
				.putExtra("userName", userPresenter.getUserName())
				.putExtra("userPhone", userPresenter.getPhone());
		if (serviceInfo != null) {
			intent.putExtra("pointType", serviceInfo.type)
					.putExtra("pointName", serviceInfo.value);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
	}

	/**
	 * Shows the unread count of the fixed chat conversation only when both the app user and the
	 * chat client are logged in. A count of 150 shows "99+", 5 shows "5", and 0 hides the badge;
	 * if either login check fails or no conversation exists, the badge is left as it was.
	 */
	final void refreshUnreadCount() {
		if (userPresenter.isLoggedIn()) {
			if (EMChat.getInstance().isLoggedIn()) {
				EMConversation conversation = EMChatManager.getInstance()
						.getConversation("jallarix");
				if (conversation != null) {
					int count = conversation.getUnreadMsgCount();
					if (count > 0) {
						unreadCountView.setVisibility(View.VISIBLE);
						if (count > 99) {
							unreadCountView.setText("99+");
						} else {
							unreadCountView.setText(String.valueOf(count));
						}
					} else {
						unreadCountView.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.img_back:
				finish();
				break;

			case R.id.txt_action:
				startActivity(new Intent(this, CalculatorActivity.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
				ReportUtil.reportPageView("click_loan_0_4");
				break;

			case R.id.apply_btn:
				// Not logged in leads to login. Logged in with a product opens action_url in
				// H5Activity when it is set, otherwise the apply screen with the product id; with
				// no product yet the tap does nothing.
				if (!userPresenter.isLoggedIn()) {
					openLogin();
				} else {
					if (product != null) {
						Intent intent;
						if (!TextUtils.isEmpty(product.action_url)) {
							intent = new Intent(this, H5Activity.class);
							intent.putExtra("url", product.action_url);
						} else {
							intent = new Intent(this, ProductApplyActivity.class);
							intent.putExtra("productId", product.product_id);
						}
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);

		// Presenters must exist before the intent is handled, because loadProductById calls
		// productPresenter.
		productPresenter = new HomePresenter(handler);
		userPresenter = new ProfileManager(handler);

		setSwipeBackEnabled(false);
		initViews();

		// A passed product skips the network request: the page loads and its name becomes the
		// title straight away.
		product = (ProductItem) getIntent().getSerializableExtra("product");
		if (product == null) {
			loadProductById();
		} else {
			loadProductUrl(product.product_id);
			showTitle(product.name);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_receive_new_message");
		registerReceiver(messageReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Presenters are released and the WebView destroyed before the receiver registered in
		// onCreate is removed.
		productPresenter.release();
		userPresenter.release();

		if (webView != null) {
			webView.destroy();
		}
		unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is refreshed each time the screen comes back to the front, for example after
		// leaving the chat.
		refreshUnreadCount();
	}
}
