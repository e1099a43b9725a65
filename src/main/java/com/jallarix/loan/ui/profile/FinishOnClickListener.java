/*
 * Closes the about screen when its view is clicked.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	FinishOnClickListener(AboutActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
