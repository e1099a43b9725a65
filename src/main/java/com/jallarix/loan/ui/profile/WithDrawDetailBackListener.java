/*
 * Back button on the withdraw detail screen; it finishes without setResult, so the caller sees
 * RESULT_CANCELED.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class WithDrawDetailBackListener implements View.OnClickListener {

    final WithDrawDetailActivity activity;

    WithDrawDetailBackListener(WithDrawDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
