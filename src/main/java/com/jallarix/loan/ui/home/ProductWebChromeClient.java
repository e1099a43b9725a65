/*
 * Shows the WebView's load progress on the activity's progress bar. Values below 100 show the bar
 * and set its progress, and 100 or more hide it.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProductWebChromeClient extends WebChromeClient {
    final ProductDetailActivity activity;

    ProductWebChromeClient(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
