/*
 * Closes the main activity's evaluation dialog when the bound view is clicked.
 */
package com.jallarix.loan;

import android.view.View;

class MainDismissClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainDismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.evaluateDialog.dismiss();
	}
}
