/*
 * Once page load progress reaches 100, hides loading and reveals the reward page's WebView and
 * close button. Lower progress values do nothing, and the title callback only defers to the
 * default.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RegisterRewardChromeClient extends WebChromeClient {
    final RegisterRewardActivity activity;

    RegisterRewardChromeClient(RegisterRewardActivity registerRewardActivity) {
        activity = registerRewardActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The >= test also covers any reported value above 100.
        if (newProgress >= 100) {
            activity.hideLoading();
            activity.webView.setVisibility(View.VISIBLE);
            activity.closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
