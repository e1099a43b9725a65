/*
 * Closes the confirm dialog it was built with when the bound view is clicked.
 */
package com.jallarix.loan;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class StartDismissClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;
	final StartActivity activity;

	StartDismissClickListener(StartActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
