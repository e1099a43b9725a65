/*
 * Chrome client that refreshes the H5Activity's back button on every progress update and shows the
 * progress bar until loading reaches 100.
 */
package com.jallarix.loan.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final H5Activity activity;

    ProgressChromeClient(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.updateBackButton();
        // At 100 the bar only hides, so its progress stays at the last value below 100 until the
        // next update arrives.
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
