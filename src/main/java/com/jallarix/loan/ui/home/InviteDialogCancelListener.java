/*
 * When the share dialog is cancelled, for example by the back key, the fragment's invite prompt is
 * shown.
 */
package com.jallarix.loan.ui.home;

import android.content.DialogInterface;

class InviteDialogCancelListener implements DialogInterface.OnCancelListener {
    private final ProductApplyCompleteFragment fragment;

    InviteDialogCancelListener(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.showInviteDialog();
    }
}
