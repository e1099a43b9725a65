/*
 * Click listener that calls openRedirect on the H5Activity.
 */
package com.jallarix.loan.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final H5Activity activity;

    RetryClickListener(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRedirect();
    }
}
