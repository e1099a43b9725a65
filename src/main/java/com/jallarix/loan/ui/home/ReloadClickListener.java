/*
 * Shows loading and reloads the WebView. ProductWebViewClient hides loading again in
 * onPageFinished.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    /**
     * The activity reference is the only state, and each click acts on that activity's WebView.
     */
    final ProductDetailActivity activity;

    ReloadClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.webView.reload();
    }
}
