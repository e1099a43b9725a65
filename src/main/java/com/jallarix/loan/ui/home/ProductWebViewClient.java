/*
 * Tracks whether the current product page load failed, using loadFailed on the activity as shared
 * state. onPageStarted clears the flag, onReceivedError sets up the error layout and sets the
 * flag, and onPageFinished shows or hides the layout from the flag and hides loading. The layout
 * only becomes visible at finish, so it reflects the whole load.
 */
package com.jallarix.loan.ui.home;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jallarix.loan.R;

class ProductWebViewClient extends WebViewClient {
    final ProductDetailActivity activity;

    ProductWebViewClient(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.loadFailed) {
            activity.errorLayout.setVisibility(View.VISIBLE);
        } else {
            activity.errorLayout.setVisibility(View.GONE);
        }
        activity.hideLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The flag is reset for each load, so a failure from an earlier load does not keep the
        // error layout showing.
        activity.loadFailed = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Codes -5, -6 and -8 share the wifi icon and the retry wording. Every other code gets the
        // generic error icon and the refresh wording.
        switch (errorCode) {
            case -5:
            case -6:
            case -8:
                activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_wifi));
                activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_retry));
                break;
            default:
                activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                activity.errorLayout.setErrorMsg(activity.getString(R.string.error_page_message_error));
                activity.errorLayout.setFixActionTitle(activity.getString(R.string.error_page_btn_refresh));
                break;
        }
        // Only the layout's content is set here. Whether it is visible is decided later in
        // onPageFinished from this flag.
        activity.loadFailed = true;
    }
}
