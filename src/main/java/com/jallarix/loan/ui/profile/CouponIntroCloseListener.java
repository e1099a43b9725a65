/*
 * Closes the ticket intro screen when the view this listener is set on is tapped.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class CouponIntroCloseListener implements View.OnClickListener {

    final CouponIntroActivity activity;

    CouponIntroCloseListener(CouponIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
