/*
 * Handles the invite prompt's later button by dismissing both the invite prompt and the share
 * dialog.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class DismissDialogsClickListener implements View.OnClickListener {
    private final ProductApplyCompleteFragment fragment;

    DismissDialogsClickListener(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.inviteDialog.dismiss();
        fragment.shareDialog.dismiss();
    }
}
