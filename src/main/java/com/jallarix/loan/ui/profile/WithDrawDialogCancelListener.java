/*
 * Cancel button for a withdraw dialog; cancel, unlike dismiss, also fires the dialog's
 * OnCancelListener if one is set.
 */
package com.jallarix.loan.ui.profile;

import android.app.Dialog;
import android.view.View;

class WithDrawDialogCancelListener implements View.OnClickListener {

    final WithDrawActivity activity;
    final Dialog dialog;

    WithDrawDialogCancelListener(WithDrawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
