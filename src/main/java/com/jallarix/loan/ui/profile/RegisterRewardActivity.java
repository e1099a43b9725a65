/*
 * Shows the web page named by the "url" extra in a CornerWebView with JavaScript on, after copying
 * the app's cookies for that host into the WebView cookie store. initViews attaches the web and
 * chrome clients and turns caching off. It then syncs cookies, wires the close button and a
 * root-view listener, shows loading and loads the URL. finish closes with a slide-down animation,
 * and onDestroy clears every WebView cookie.
 */
package com.jallarix.loan.ui.profile;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jallarix.loan.R;
import com.jallarix.loan.net.RequestManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.widget.CornerWebView;
import com.jallarix.loan.widget.ShareSNSDialog;

import java.util.List;

public class RegisterRewardActivity extends BaseActivity implements View.OnClickListener {

    // web View
    CornerWebView webView;

    ImageView closeButton;

    ShareSNSDialog shareDialog;

    String shareTitle;

    String shareContent;

    String shareImageUrl;

    private View rootView;

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Both clients are built in field initializers with this activity, before onCreate runs, and
     * are attached to the WebView in initViews.
     */
    private WebViewClient webViewClient = new RegisterRewardWebViewClient(this);

    private WebChromeClient webChromeClient = new RegisterRewardChromeClient(this);

    private void initViews() {
        webView = (CornerWebView) findViewById(R.id.webview);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        String url = getIntent().getStringExtra("url");
        WebSettings settings = webView.getSettings();
        // Cookies are synced before loadUrl is called, so the copied cookies are already in the
        // store when the first request goes out.
        syncCookies(url);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        closeButton = (ImageView) findViewById(R.id.register_reward_close);
        closeButton.setOnClickListener(this);
        rootView.setOnClickListener(new RegisterRewardCloseListener(this));
        showLoading();
        loadUrl(url);
    }

    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    private void syncCookies(String url) {
        //把cookies同步至webView
        try {
            Log.d("webView.syncCookie.url", url);
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The store is emptied before anything is copied, so cookies from an earlier page do
            // not mix with the ones set below.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            // Cookies are looked up by the URL's host, and each string is set against the full
            // URL. A null or empty list leaves the store empty.
            List<String> cookies = RequestManager.getInstance().getCookies(Uri.parse(url).getHost());
            if (cookies != null && cookies.size() > 0) {
                for (String name : cookies) {
                    cookieManager.setCookie(url, name);
                }
            }
            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                // only the length is logged, the cookie value carries the session
                Logger.debug("webView.syncCookie.newCookie", "length=" + newCookie.length());
            }
        } catch (Exception e) {
            Logger.error("webView.syncCookie failed", e.toString());
        }
    }

    @Override
    public void finish() {
        super.finishWithAnimation(false);
        // In overridePendingTransition the first animation is for the screen being revealed
        // (out_staying) and the second is for this page (out_to_bottom).
        overridePendingTransition(R.anim.out_staying, R.anim.out_to_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_reward_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_register_reward, null);
        setContentView(rootView);
        initViews();
        setSwipeBackEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Cookies are removed before super.onDestroy, so the session copied in syncCookies does
        // not stay in the WebView store after this page closes.
        CookieManager.getInstance().removeAllCookie();
        super.onDestroy();
    }
}
