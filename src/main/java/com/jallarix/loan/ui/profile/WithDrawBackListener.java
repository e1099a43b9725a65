/*
 * Back button on the withdraw screen; finishing WithDrawActivity is its only action, with no
 * result set.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class WithDrawBackListener implements View.OnClickListener {

    final WithDrawActivity activity;

    WithDrawBackListener(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
