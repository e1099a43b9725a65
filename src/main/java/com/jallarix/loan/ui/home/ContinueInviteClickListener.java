/*
 * Handles the invite prompt's continue button. It shows the share dialog again unless it is
 * already visible, then dismisses the invite prompt.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ContinueInviteClickListener implements View.OnClickListener {
    private final ProductApplyCompleteFragment fragment;

    ContinueInviteClickListener(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.shareDialog.isShowing()) {
            fragment.shareDialog.show();
        }
        fragment.inviteDialog.dismiss();
    }
}
