/*
 * Click listener that closes the H5Activity's share dialog by dismissing its popupShareDialog
 * field.
 */
package com.jallarix.loan.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final H5Activity activity;

    DismissDialogClickListener(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupShareDialog.dismiss();
    }
}
