/*
 * Shows a WebView's page-load progress, which WebChromeClient reports as 0 to 100, on the owning
 * HelpActivity's progressBar.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final HelpActivity activity;
    ProgressChromeClient(HelpActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress)   {
        // At 100 the bar is hidden; below 100 it is made visible again.
        if (newProgress >= 100) {
            // GONE rather than INVISIBLE, so the finished bar also gives up its layout space.
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
