/*
 * Left-button handler of the bank call dialog, which dismisses that dialog and leaves it cached on
 * BankActivity for reuse.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class BankCallCancelListener implements View.OnClickListener {

    /**
     * Despite its name, this holds the BankCallTipListener, whose activity field leads to the
     * shared dialog.
     */
    final BankCallTipListener activity;

    BankCallCancelListener(BankCallTipListener listener) {
        this.activity = listener;
    }

    @Override
    public void onClick(View v) {
        activity.activity.dialog.dismiss();
    }
}
