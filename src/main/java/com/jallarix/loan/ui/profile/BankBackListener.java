/*
 * Back button handler whose only action is finishing the owning BankActivity.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class BankBackListener implements View.OnClickListener {

    final BankActivity activity;

    BankBackListener(BankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
