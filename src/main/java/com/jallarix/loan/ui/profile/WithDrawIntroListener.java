/*
 * Opens WithDrawIntroActivity from the withdraw screen with a plain start, no extras and no result
 * expected back.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

class WithDrawIntroListener implements View.OnClickListener {

    final WithDrawActivity activity;

    WithDrawIntroListener(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.context, WithDrawIntroActivity.class);
        activity.startActivity(i);
    }
}
