/*
 * Shows a web page, given by the "url" intent extra, in a WebView built at runtime. The title
 * bar's right side shows an action link, a share button, or nothing. Before the first load and
 * again on each start, cookies that RequestManager holds for the page's host are copied into the
 * WebView store. Page scripts reach the activity through three named handlers on the web view
 * client. The account, task and order managers all receive the same handler. Static flags carry
 * share progress between screens and are checked in onResume.
 */
package com.jallarix.loan.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.order.InviteInfo;
import com.jallarix.loan.model.profile.CustomerServiceInfo;
import com.jallarix.loan.net.RequestManager;
import com.jallarix.loan.ui.chat.ChatActivity;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.ui.profile.task.TaskListActivity;
import com.jallarix.loan.util.AppInfoHelper;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.util.ShareH5ReportBean;
import com.jallarix.loan.web.BaseWebViewClient;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.ShareDataProvider;
import com.jallarix.loan.widget.ShareSNSDialog;
import com.jallarix.loan.widget.ShareSNSDialog.ShareType;
import com.jallarix.loan.widget.ShareSNSDialog.ShareWXBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Activity extends BaseActivity implements View.OnClickListener, ShareDataProvider {
    /**
     * Static so that it spans instances. getShareBean sets it to 1; onResume acts only when it is
     * 2 and resets it to 0.
     */
    public static int pendingOrderState = 0;
    /**
     * The same default background is shown while loading, for an empty URL and on failure. Images
     * are cached in memory and on disk, with a zero-length fade.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.auto_pop_share_bg_default)
            .showImageForEmptyUri(R.mipmap.auto_pop_share_bg_default)
            .showImageOnFail(R.mipmap.auto_pop_share_bg_default).cacheInMemory(true)
            .cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY).build();
    ImageView redPacketButton;
    private Handler handler = new H5Handler(this);
    WebView webView;
    ProgressBar progressBar;
    ErrorLayout errorLayout;
    TextView titleView;
    /**
     * When true, the next onStart reloads the page even without a pending URL, then clears the
     * flag.
     */
    boolean forceReload = false;
    private BaseWebViewClient jsBridge;
    private OrderRequestHandler orderManager;
    boolean hasLoaded = false;
    /**
     * Like forceReload, but the reload in onStart happens only for a logged-in user.
     */
    boolean reloadOnStart = false;
    ProfileManager accountManager;
    CustomerServiceInfo customerService;
    String extraUrl;
    /**
     * URL to load at the next onStart in place of the page shown. onStart always clears it
     * afterwards.
     */
    String pendingUrl;
    InviteInfo inviteInfo;
    ShareH5ReportBean shareReport;
    private CommonPresenter taskManager;
    String shareContent;//分享内容
    String shareUrl;//分享url
    String shareTitle;//分享标题
    String shareImageUrl;//分享图片的url
    String title;
    String serviceUrl;
    int shareIconRes;//分享图片资源
    private ShareSNSDialog shareDialog;
    private DownloadListener downloadListener = new H5DownloadListener(this);
    private WebChromeClient chromeClient = new ProgressChromeClient(this);
    private TextView unreadMsgView;
    private View serviceButton;
    private BroadcastReceiver newMessageReceiver = null;
    ShareSNSDialog popupShareDialog;//弹出dialog
    private TextView closeView;
    private ImageView shareButton;
    private TextView actionView;
    /**
     * The URL as first loaded, including any added city_code. Sharing reads its query.
     */
    private String currentUrl;
    private boolean shareEnabled;
    private String rightUrl;
    String rightButtonText;

    /**
     * Must run after setContentView. It finds the views, picks the right-button mode, builds and
     * configures the WebView, loads the page, then registers the JS handlers and the service
     * button.
     */
    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(new ActionClickListener(this));
        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        errorLayout.setFixActionLisener(new ReloadClickListener(this));
        //取带过来的参数 设置按钮
        actionView = (TextView) findViewById(R.id.txt_action);
        closeView = (TextView) findViewById(R.id.txt_close);
        shareButton = (ImageView) findViewById(R.id.image_share);
        redPacketButton = (ImageView) findViewById(R.id.aod_iv_redpacket);
        redPacketButton.setOnClickListener(this);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(this);
        actionView.setOnClickListener(this);
        rightButtonText = getIntent().getStringExtra("right_btn_text");
        rightUrl = getIntent().getStringExtra("right_url");
        shareEnabled = getIntent().getBooleanExtra("isShare", false);
        String url = getIntent().getStringExtra("url");
        // A page URL with is_share=2 hides the share button even when the isShare extra is true.
        String shareDisplayType = Uri.parse(url).getQueryParameter("is_share");
        shareReport = null;
        //右侧按钮
        if (!TextUtils.isEmpty(rightButtonText) && !TextUtils.isEmpty(rightUrl)) {
            actionView.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            actionView.setText(rightButtonText);
        } else {
            actionView.setVisibility(View.GONE);
            if (shareEnabled && !"2".equals(shareDisplayType)) {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(this);
                shareReport = (ShareH5ReportBean) getIntent().getSerializableExtra("share_report");
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
        progressBar = (ProgressBar) findViewById(R.id.progress);
        titleView = (TextView) findViewById(R.id.txt_title);
        FrameLayout layout = (FrameLayout) findViewById(R.id.webview_parent);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inside an activity group, the parent is used as the WebView's context.
        webView = new WebView(getParent() == null ? this : getParent());
        layout.addView(webView, params);
        jsBridge = new H5WebViewClient(this, webView);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(jsBridge);
        webView.setDownloadListener(downloadListener);
        // Done before the first load so the initial request already carries the synced cookies.
        syncCookies(url);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置使用缓存的模式
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        //兼容低版本5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Appends ";loan_version=" and the version name, immediately followed by AppInfoHelper's
        // string, with no separator between them.
        settings.setUserAgentString(settings.getUserAgentString() + ";loan_version=" + AppUtils
                .getVersionName(getApplicationContext()) + AppInfoHelper.getUserAgent(getApplicationContext()));
        Logger.debug("user-agent:" + settings.getUserAgentString());
        City city = City.getCity(getApplicationContext());
        boolean appendCityCode = city != null && !TextUtils.isEmpty(url) && !url.contains("city_code=");
        if (appendCityCode) {//为拼接url地址增加城市参数
            if (url.contains("?")) {
                url = url + "&city_code=" + city.cityCode;
            } else {
                url = url + "?city_code=" + city.cityCode;
            }
        }
        currentUrl = url;
        loadUrl(url);
        // The placeholder shows only when there is no "title" extra; a title extra replaces it at
        // once.
        titleView.setText("正在加载...");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        registerJsHandlers();
        initServiceButton();
    }

    private void loadUrl(String url) {
        // Null or empty URLs are logged and then ignored.
        Logger.debug("weburl:" + url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Keeps the title bar in step with WebView history. With back history, Close is shown and the
     * right action hidden. At the root, Close is hidden and the action returns only if a right URL
     * was given.
     */
    final void updateBackButton() {
        if (webView.canGoBack()) {
            closeView.setVisibility(View.VISIBLE);
            if (actionView.getVisibility() == View.VISIBLE) {
                actionView.setVisibility(View.GONE);
            }
        } else {
            closeView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(rightUrl)) {
                actionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces every WebView cookie with those RequestManager holds for the URL's host. If the
     * host has none, the WebView store is left untouched. Exceptions are logged and swallowed, so
     * a failed sync never prevents the following load.
     */
    private void syncCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String host = Uri.parse(url).getHost();
            List<String> cookies = RequestManager.getInstance().getCookies(host);
            if (cookies != null && cookies.size() > 0) {
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Existing cookies are cleared first so those from an earlier session don't mix
                // with the current set.
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                if (cookies != null && cookies.size() > 0) {
                    for (String cookie : cookies) {
                        cookieManager.setCookie(url, cookie);
                    }
                }
                CookieSyncManager.getInstance().sync();
                // Read back only to log that the sync took effect.
                String newCookies = cookieManager.getCookie(url);
                if (newCookies != null) {
                    Logger.debug("cookies synced");
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * An empty URL hides the button. Otherwise the URL is remembered for openService and the
     * new-message receiver is registered.
     */
    final void showServiceButton(String serviceUrl) {
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceButton.setVisibility(View.GONE);
        } else {
            this.serviceUrl = serviceUrl;
            serviceButton.setVisibility(View.VISIBLE);
            registerMessageReceiver();
        }
    }

    /**
     * Runs one step of the chain per call: app login, then IM login, then fetching
     * customer-service info, and finally openChat. Each step before the chat shows loading and
     * starts a request tagged "H5Activity". serviceUrl is stored first so the fetch step has it.
     */
    final void openService(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        if (!accountManager.isLoggedIn()) {//没有登录
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
        } else if (!EMChat.getInstance().isLoggedIn()) {
            showLoading();
            accountManager.loginIm("H5Activity");
        } else if (customerService == null) {
            showLoading();
            accountManager.fetchWithParam(serviceUrl, "H5Activity");
        } else {
            openChat();
        }
    }

    final void goBack() {
        // Back goes through web history first and closes the screen only at its root.
        if (webView.canGoBack()) webView.goBack();
        else finish();
    }

    final void openChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", "jallarix")
                .putExtra("userName", accountManager.getUserName())
                .putExtra("userPhone", accountManager.getPhone());
        // The point type and name are added only after customer-service info has been fetched.
        if (customerService != null) {
            intent.putExtra("pointType", customerService.type)
                    .putExtra("pointName", customerService.value);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }

    /**
     * Created on first use and reused after that. show is skipped while the dialog is already on
     * screen.
     */
    final void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareSNSDialog(this);
            shareDialog.setShareCallback(new ShareSheetListener(this));
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Must run after initViews creates jsBridge. These names are what page scripts call.
     */
    private void registerJsHandlers() {
        jsBridge.registerHandler("aChangeTitle", new TitleCallback(this));
        jsBridge.registerHandler("showCustomerService", new CustomerServiceCallback(this));
        jsBridge.registerHandler("webShareOrderDetail", new ShareOrderCallback(this));
    }

    /**
     * Builds the invite popup once, the first time it is shown with inviteInfo set, and later
     * calls re-show the same dialog. This activity is its share callback, so getShareBean fills
     * the share from inviteInfo.
     */
    private void showAutoPopup() {
        if (popupShareDialog == null && inviteInfo != null) {
            View view = View.inflate(getApplicationContext(), R.layout.dialog_auto_pop_share, null);
            popupShareDialog = new ShareSNSDialog(this, view);
            popupShareDialog.setShareCallback(this);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            if (inviteInfo.pop_img_url != null) {
                ImageLoader.getInstance().displayImage(inviteInfo.pop_img_url, imageView, imageOptions, null);
            }
            imageView.setOnClickListener(new RetryClickListener(this));
            view.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(this));
            popupShareDialog.setOnCancelListener(new DialogCancelListener(this));
        }
        popupShareDialog.show();
    }

    final void openRedirect() {
        // Does nothing without inviteInfo or a redirect URL. Otherwise it opens the redirect in a
        // new instance of this screen.
        if (inviteInfo == null || TextUtils.isEmpty(inviteInfo.redirect_url)) return;
        startActivity(new Intent(this, H5Activity.class).putExtra("url", inviteInfo.redirect_url));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }

    private void initServiceButton() {
        unreadMsgView = (TextView) findViewById(R.id.unread_msg_number);
        serviceButton = findViewById(R.id.aod_iv_service);
        serviceButton.setOnClickListener(new OpenUrlClickListener(this));
    }

    /**
     * Needs both app login and IM login. Reads the unread count of the fixed service conversation,
     * for example 120 shows "99+" and 5 shows "5". Zero hides the badge but keeps its space. With
     * no conversation, nothing changes.
     */
    final void refreshUnreadCount() {
        if (accountManager.isLoggedIn() && EMChat.getInstance().isLoggedIn()) {
            EMConversation conversation = EMChatManager.getInstance().getConversation("jallarix");
            if (conversation != null) {
                int unreadCount = conversation.getUnreadMsgCount();
                if (unreadCount > 0) {
                    unreadMsgView.setVisibility(View.VISIBLE);
                    if (unreadCount > 99) {
                        unreadMsgView.setText("99+");
                    } else {
                        unreadMsgView.setText(String.valueOf(unreadCount));
                    }
                } else {
                    unreadMsgView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void registerMessageReceiver() {
        // The guard keeps repeated showServiceButton calls to a single receiver. onDestroy
        // unregisters it.
        if (newMessageReceiver != null) return;
        newMessageReceiver = new NewMessageReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_receive_new_message");
        registerReceiver(newMessageReceiver, intentFilter);
    }

    @Override
    public ShareWXBean getShareBean(ShareType shareType) {
        ShareWXBean bean = null;
        if (inviteInfo != null) {
            pendingOrderState = 1;
            bean = new ShareWXBean(shareType);
            bean.title = inviteInfo.title;
            bean.description = inviteInfo.content;
            bean.webpageUrl = inviteInfo.url;
            bean.thumbUrl = inviteInfo.invite_img;
        }
        return bean;
    }

    /**
     * Keeps the text after the first "?" (or the whole string if there is none, since -1 + 1 is
     * 0), splits on & and then on =, and decodes the values. For example, "x?a=1&b=%20c&d" gives
     * a="1" and b=" c"; d has no value and is dropped. For duplicate keys, the last one wins.
     */
    public Map<String, String> parseQuery(String query) {//解析url中的查询参数
        Map<String, String> map = new HashMap<>();
        query = query.substring(query.indexOf("?") + 1);
        String[] pairs = query.split("\\&");
        for (String p : pairs) {
            String[] kv = p.split("=");
            if (kv.length > 1) {
                map.put(kv[0], Uri.decode(kv[1]));
            }
        }
        return map;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_close:
                finish();
                break;
            case R.id.txt_action:
                // Opens the right URL in a new instance of this screen, titled with the button
                // text.
                startActivity(new Intent(this, H5Activity.class).putExtra("url", rightUrl)
                        .putExtra("title", rightButtonText));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            case R.id.image_share:
                // Share fields come from currentUrl's query. The intent title is the fallback for
                // share_title. If both are empty, the click does nothing.
                Map<String, String> queryMap = parseQuery(currentUrl);
                String title = queryMap.get("share_title");
                String shareContent = queryMap.get("share_content");
                String shareImage = queryMap.get("share_img_url");
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(this.title)) {
                    this.shareTitle = TextUtils.isEmpty(title) ? (TextUtils.isEmpty(this.title) ? "" : this
                            .title) : title;
                    this.shareContent = TextUtils.isEmpty(shareContent) ? "" : shareContent;
                    this.shareUrl = currentUrl;
                    // Without share_img_url, the bundled icon is used with an empty image URL.
                    // Otherwise shareIconRes keeps its earlier value.
                    if (TextUtils.isEmpty(shareImage)) {
                        this.shareIconRes = R.mipmap.share_loan_icon;
                        this.shareImageUrl = "";
                    } else {
                        this.shareImageUrl = shareImage;
                    }
                    showShareDialog();
                    if (shareReport != null) {
                        ReportUtil.reportPositionClick(shareReport.pageId, shareReport.positionId,
                                shareReport.itemId, "3");
                    }
                }
                break;
            case R.id.aod_iv_redpacket://显示分享dialog
                showAutoPopup();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        // Adjust-nothing keeps the layout fixed when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // All three managers receive the same handler.
        accountManager = new ProfileManager(handler);
        taskManager = new CommonPresenter(handler);
        orderManager = new OrderRequestHandler(handler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView cookie store that syncCookies filled, before the views are torn down.
        CookieManager.getInstance().removeAllCookie();
        super.onDestroy();
        accountManager.release();
        taskManager.release();
        if (webView != null) webView.destroy();
        if (newMessageReceiver != null) unregisterReceiver(newMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is reset before its request, so each event triggers only one reload of task or
        // order data. The order query needs the invite's order id.
        if (TaskListActivity.inviteFlag == 2) {
            TaskListActivity.inviteFlag = 0;
            taskManager.loadObject("1", "H5Activity");
            showLoading();
        }
        if (pendingOrderState == 2) {
            pendingOrderState = 0;
            if (inviteInfo != null && !TextUtils.isEmpty(inviteInfo.orderId)) {
                orderManager.queryRecords(inviteInfo.orderId, "H5Activity");
                showLoading();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The target is pendingUrl if set, otherwise the page currently shown. Cookies are
        // resynced for it only when the user is logged in.
        String url = pendingUrl;
        if (TextUtils.isEmpty(url)) {
            url = webView.getUrl();
        }
        if (accountManager.isLoggedIn()) {
            syncCookies(url);
        }
        // A pending URL or forceReload always loads. Otherwise reloadOnStart loads only for a
        // logged-in user, and the flag is cleared either way.
        if (forceReload || !TextUtils.isEmpty(pendingUrl)) {
            forceReload = false;
            loadUrl(url);
        } else if (reloadOnStart) {
            reloadOnStart = false;
            if (accountManager.isLoggedIn()) {
                loadUrl(url);
            }
        }
        // Cleared on every start so a pending URL loads at most once.
        pendingUrl = null;
    }
}
