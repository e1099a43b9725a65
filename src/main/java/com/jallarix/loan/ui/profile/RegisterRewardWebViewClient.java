package com.jallarix.loan.ui.profile;

import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.stat.StatService;
import com.jallarix.loan.widget.ShareSNSDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

class RegisterRewardWebViewClient extends WebViewClient {

    final RegisterRewardActivity activity;

    RegisterRewardWebViewClient(RegisterRewardActivity registerRewardActivity) {
        activity = registerRewardActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.finish();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        activity.finish();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix is matched on the trimmed URL. Every other URL goes to default handling.
        if (!TextUtils.isEmpty(url) && url.trim().startsWith("loan://openShare")) {
            StatService.trackCustomEvent(activity, "register_rewardInvite", "注册-注册成功弹窗页面点”邀请好友得提佣券”");
            try {
                URI uri = new URI(url);
                String q = uri.getRawQuery();
                // The raw query keeps values percent-encoded until the decode below. Example:
                // "title=a%20b&url=x" gives shareTitle "a b" and shareContent "x". A value is the
                // text between the first and second '=' of its pair. Pairs without '=' are
                // skipped.
                String[] params = q == null ? new String[0] : q.split("&");
                // The fields are cleared first, so a key missing from this link never reuses the
                // value from an earlier link.
                activity.shareImageUrl = null;
                activity.shareContent = null;
                activity.shareTitle = null;
                for (String param : params) {
                    String[] kets = param.split("=");
                    if (kets.length > 1) {
                        // Keys are lowercased, so "TITLE" and "Url" match as well.
                        String key = kets[0].toLowerCase();
                        String value = kets[1];
                        if ("title".equals(key)) {
                            activity.shareTitle = URLDecoder.decode(value);
                        } else if ("description".equals(key)) {
                            // The description value is stored in shareImageUrl, and
                            // ShareBeanProvider sends it back out as the bean's description.
                            activity.shareImageUrl = URLDecoder.decode(value);
                        } else if ("url".equals(key)) {
                            activity.shareContent = URLDecoder.decode(value);
                        }
                    }
                }
                // Without a url value no dialog appears, but the link is still consumed by
                // returning true.
                if (!TextUtils.isEmpty(activity.shareContent)) {
                    // The dialog and its callback are created once and reused. Showing only when
                    // not already showing keeps repeated links from stacking dialogs.
                    if (activity.shareDialog == null) {
                        activity.shareDialog = new ShareSNSDialog(activity);
                        activity.shareDialog.setShareCallback(new ShareBeanProvider(this));
                    }
                    if (!activity.shareDialog.isShowing()) {
                        activity.shareDialog.show();
                    }
                }
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
