/*
 * Forwards a click on its view to the calculator result activity's back-press handling, so the
 * view acts like the Back key.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
	final CalculatorResultActivity activity;
	
	BackPressClickListener(CalculatorResultActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
