/*
 * Hides the error layout and asks OpeningBankActivity to load the banks again.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final OpeningBankActivity activity;

    RetryClickListener(final OpeningBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadBanks();
    }
}
