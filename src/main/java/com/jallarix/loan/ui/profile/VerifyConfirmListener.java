/*
 * On confirm, shows the loading layout and starts loading the user profile. VerifyHandler hides
 * the layout when any message other than a countdown tick arrives.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class VerifyConfirmListener implements View.OnClickListener {

  final VerifyActivity activity;

  VerifyConfirmListener(VerifyActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.loadingLayout.show();
    activity.userModel.loadUserProfile();
  }

}
