/*
 * Closes VerifiedActivity when the attached view is clicked; the view itself is not used.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class VerifiedCloseListener implements View.OnClickListener {

  final VerifiedActivity activity;

  VerifiedCloseListener(VerifiedActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }

}
