/*
 * Handles the confirm button of the dialog shown when the loan name check returns a suggestion: it
 * moves the form to the next step, then closes the dialog.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class ConfirmLoanDialogClickListener implements View.OnClickListener {
    final PersonalInfoHandler handler;
    final ConfirmDialog dialog;

    ConfirmLoanDialogClickListener(PersonalInfoHandler handler, ConfirmDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        handler.fragment.goToNextStep();

        dialog.dismiss();
    }
}
