/*
 * Closes RegisterRewardActivity when the close button is tapped, calling finish() without setting
 * a result.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class RegisterRewardCloseListener implements View.OnClickListener {
    final RegisterRewardActivity activity;

    RegisterRewardCloseListener(RegisterRewardActivity registerRewardActivity) {
        activity = registerRewardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
