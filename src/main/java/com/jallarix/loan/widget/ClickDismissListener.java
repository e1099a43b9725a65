/*
 * Dismisses the held ConfirmDialog on click; it is the center button's default listener.
 */
package com.jallarix.loan.widget;

import android.view.View;

class ClickDismissListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	ClickDismissListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
