/*
 * Cancel listener for the H5Activity's dialogs; onCancel is empty, so cancelling runs no extra
 * action.
 */
package com.jallarix.loan.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final H5Activity activity;

    DialogCancelListener(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
