/*
 * Click listener that shows the loading overlay and reloads the H5Activity's current WebView page.
 */
package com.jallarix.loan.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final H5Activity activity;

    ReloadClickListener(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void onClick(View v) {
        //重新加载
        activity.showLoading();
        activity.webView.reload();
    }

}
