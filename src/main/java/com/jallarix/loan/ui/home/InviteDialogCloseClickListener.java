/*
 * The share dialog's close button asks the fragment to show the invite prompt.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class InviteDialogCloseClickListener implements View.OnClickListener {
    private final ProductApplyCompleteFragment fragment;

    InviteDialogCloseClickListener(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showInviteDialog();
    }
}
