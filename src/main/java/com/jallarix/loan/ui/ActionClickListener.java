/*
 * Click listener that sends a tap back to the H5Activity by calling its goBack method.
 */
package com.jallarix.loan.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final H5Activity activity;

    ActionClickListener(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
