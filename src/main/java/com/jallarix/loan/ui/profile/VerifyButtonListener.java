package com.jallarix.loan.ui.profile;

import android.view.View;

class VerifyButtonListener implements View.OnClickListener {

  final VerifyActivity activity;

  VerifyButtonListener(VerifyActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // Back button: cancels like the back key. The clicked view is not used.
    activity.cancelAndFinish();
  }

}
