/*
 * Runs on the UI thread after a rating send fails. It closes the progress dialog if it is showing
 * and shows a short failure toast, leaving the rating screen open so the user can submit again.
 */
package com.jallarix.loan.ui.chat;

import android.widget.Toast;

class SatisfactionFailureRunnable implements Runnable {

    final SatisfactionSendCallback callback;

    SatisfactionFailureRunnable(final SatisfactionSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.submitListener.activity.progressDialog != null && callback.submitListener.activity.progressDialog.isShowing()) {
            callback.submitListener.activity.progressDialog.dismiss();
        }
        Toast.makeText(callback.submitListener.activity.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
