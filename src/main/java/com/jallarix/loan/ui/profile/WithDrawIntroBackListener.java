/*
 * Back button on the withdraw intro screen; finishing WithDrawIntroActivity is its only action.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class WithDrawIntroBackListener implements View.OnClickListener {

    final WithDrawIntroActivity activity;

    WithDrawIntroBackListener(WithDrawIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
