/*
 * Shows a confirm dialog with a fixed explanation of a one-time fee when its view is clicked.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class FeeInfoClickListener implements View.OnClickListener {
	final CalculatorResultActivity activity;
	
	FeeInfoClickListener(CalculatorResultActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setMessage("对借款人收取的一次性砍头费");
		dialog.show();
	}
}
