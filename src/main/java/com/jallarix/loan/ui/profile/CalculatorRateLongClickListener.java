/*
 * A long press on the rate plus or minus button clears the calculator's locationChecked flag and
 * posts message 1 (plus) or 2 (minus) to the calculator's handler. CalculatorTouchListener sets
 * the flag again when the touch ends.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

import com.jallarix.loan.R;

class CalculatorRateLongClickListener implements View.OnLongClickListener {
	final CalculatorActivity activity;
	
	CalculatorRateLongClickListener(CalculatorActivity outerActivity) {
		activity = outerActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.img_rate_plus:
			activity.locationChecked = false;
			activity.handler.sendEmptyMessage(1);
			break;
		case R.id.img_rate_minus:
			activity.locationChecked = false;
			activity.handler.sendEmptyMessage(2);
			break;
		}
		return false;
	}
}
