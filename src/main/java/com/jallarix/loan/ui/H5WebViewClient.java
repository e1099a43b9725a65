/*
 * Web client for the H5Activity that intercepts app-scheme links from the page and turns them into
 * native actions: share dialog, login, customer service, routed screens and phone dialing. Query
 * values are split on & and =, URL-decoded and stored in fields on the activity for later use.
 * Page start, finish and error callbacks share the activity's hasLoaded flag to decide whether the
 * error layout shows. Page finish also sets the title and hides the loading overlay.
 */
package com.jallarix.loan.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jallarix.loan.R;
import com.jallarix.loan.web.BaseWebViewClient;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.util.IntentRouter;
import com.jallarix.loan.util.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Map;

class H5WebViewClient extends BaseWebViewClient {
    final H5Activity activity;

    public H5WebViewClient(H5Activity h5Activity, WebView webView) {
        super(webView, new EmptyCallback(h5Activity));

        activity = h5Activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("weburl:" + url);
        // An empty URL is consumed so the WebView does not try to load it.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (url.trim().startsWith("loan://openShare")) {
            try {
                URI uri = new URI(url);
                String query = uri.getRawQuery();
                String[] params = query == null ? new String[0] : query.split("&");
                // Title, description and url are cleared before parsing so values from an earlier
                // share do not carry over; img and type are not cleared and keep their earlier
                // values if this link lacks them.
                activity.shareContent = null;
                activity.shareUrl = null;
                activity.shareTitle = null;
                for (String param : params) {
                    // Example: title=Hi%20there splits into [title, Hi%20there] and decodes to Hi
                    // there; a pair with no = or an empty value has one item and is skipped, and
                    // in a=b=c only b is kept.
                    String[] items = param.split("=");
                    if (items.length > 1) {
                        // Keys match case-insensitively, so TITLE and Title both work.
                        String name = items[0].toLowerCase();
                        if ("title".equals(name)) {
                            activity.shareTitle = URLDecoder.decode(items[1]);
                        } else if ("description".equals(name)) {
                            activity.shareContent = URLDecoder.decode(items[1]);
                        } else if ("url".equals(name)) {
                            activity.shareUrl = URLDecoder.decode(items[1]);
                        } else if ("img".equals(name)) {
                            activity.shareImageUrl = URLDecoder.decode(items[1]);
                        }else if ("type".equals(name)){
                            activity.extraUrl = URLDecoder.decode(items[1]);
                        }
                    }
                }

                // The dialog opens only when the link supplied a non-empty url.
                if (!TextUtils.isEmpty(activity.shareUrl)) {
                    activity.showShareDialog();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // Share links are consumed even when the URI fails to parse.
            return true;
        } else if (url.trim().startsWith("loan://login")) {
            try {
                URI uri = new URI(url);
                String raw = uri.getRawQuery();
                // Cleared first so a login link without redirect does not reuse an older target;
                // if the URI fails to parse, this line is never reached and pendingUrl keeps its
                // old value.
                activity.pendingUrl = null;
                if (!TextUtils.isEmpty(raw)) {
                    String[] params = raw.split("&");
                    for (String param : params) {
                        String[] items = param.split("=");
                        if (items.length > 1) {
                            String name = items[0].toLowerCase();
                            if ("redirect".equals(name.toLowerCase())) {
                                activity.pendingUrl = URLDecoder.decode(items[1]);
                            }
                        }
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            // Login opens even when the URI failed to parse.
            activity.reloadOnStart = true;
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
            return true;
        } else if (url.trim().startsWith("loan://customer.service")) {
            // The productId value, possibly null, goes straight to openService.
            Map params = activity.parseQuery(url);
            String serviceUrl = (String) params.get("productId");
            activity.openService(serviceUrl);
            return true;
        } else if (url.trim().startsWith("loan://")) {
            // When IntentRouter returns null, this branch falls through to the base client's
            // handling.
            Intent intent = IntentRouter.createIntent(activity.getApplicationContext(), url);
            if (intent != null) {
                try {
                    URI uri = new URI(url);
                    String raw = uri.getRawQuery();
                    activity.pendingUrl = null;
                    if (!TextUtils.isEmpty(raw)) {
                        String[] params = raw.split("&");
                        for (String param : params) {
                            String[] items = param.split("=");
                            if (items.length > 1) {
                                String name = items[0].toLowerCase();
                                if ("redirect".equals(name)) {
                                    activity.pendingUrl = URLDecoder.decode(items[1]);
                                } else if ("_refresh".equals(name)) {
                                    if ("true".equals(URLDecoder.decode(items[1]))) {
                                        activity.forceReload = true;
                                    } else {
                                        activity.forceReload = false;
                                    }
                                }
                            }
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                return true;
            }
        } else if (url.trim().startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // With no fixed title the page title is shown; with one, the fixed title shows only on the
        // first page and the page title once the WebView can go back.
        if (TextUtils.isEmpty(activity.title)) {
            activity.titleView.setText(view.getTitle());
        } else {
            if (view.canGoBack()) {
                activity.titleView.setText(view.getTitle());
            } else {
                activity.titleView.setText(activity.title);
            }
        }
       // onReceivedError sets hasLoaded and onPageStarted clears it, so the error layout shows
       // only when an error arrived during this load.
       if (activity.hasLoaded) {
            activity.errorLayout.setVisibility(View.VISIBLE);
        } else {
            activity.errorLayout.setVisibility(View.GONE);
        }
        activity.hideLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        activity.hasLoaded = false;
    }

    /**
     * Chooses the icon, message and button text for the error layout without showing it;
     * onPageFinished makes it visible through the hasLoaded flag set at the end.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.debug("加载错误........");
        int imgId, msgId, btnId;
        switch (errorCode) {

            case -8://ERROR_TIMEOUT 连接超时
            case -6://ERROR_CONNECT 建立连接失败
            case -5://ERROR_PROXY_AUTHENTICATION 代理认证失败
                imgId = R.mipmap.emptypage_icon_wifi;
                msgId = R.string.error_page_message_wifi;
                btnId = R.string.error_page_btn_retry;
                break;
            // Any other code gets the generic error screen with a refresh button; the three
            // network codes above get a retry button.
            default:
                imgId = R.mipmap.emptypage_icon_error;
                msgId = R.string.error_page_message_error;
                btnId = R.string.error_page_btn_refresh;
                break;
        }
        activity.errorLayout.setErrorImg(imgId);
        activity.errorLayout.setErrorMsg(activity.getString(msgId));
        activity.errorLayout.setFixActionTitle(activity.getString(btnId));

        activity.hasLoaded = true;

    }
}
