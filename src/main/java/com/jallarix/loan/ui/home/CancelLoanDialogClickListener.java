/*
 * Cancel button of the confirm dialog: it closes the dialog it was given and changes nothing else.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

/**
 * Cancel keeps the user on this page. Nothing is submitted.
 */
class CancelLoanDialogClickListener implements View.OnClickListener {
    final PersonalInfoHandler handler;
    final ConfirmDialog dialog;

    CancelLoanDialogClickListener(PersonalInfoHandler handler, ConfirmDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
