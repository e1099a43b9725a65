/*
 * Click listener that opens customer service for the H5Activity using whatever serviceUrl it
 * currently holds.
 */
package com.jallarix.loan.ui;

import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final H5Activity activity;

    OpenUrlClickListener(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void onClick(View v) {
        activity.openService(activity.serviceUrl);
    }
}
