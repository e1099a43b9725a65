/*
 * Closes OpeningBankActivity with RESULT_CANCELED and no data, so the caller gets no bank
 * selection.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final OpeningBankActivity activity;

    CancelClickListener(OpeningBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
