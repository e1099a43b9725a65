/*
 * Done button on the withdraw detail screen: it returns RESULT_OK with a boolean finish extra set
 * to true to the activity that started it for result.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class WithDrawDetailDoneListener implements View.OnClickListener {

    final WithDrawDetailActivity activity;

    WithDrawDetailDoneListener(WithDrawDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("finish", true));
        activity.finish();
    }
}
