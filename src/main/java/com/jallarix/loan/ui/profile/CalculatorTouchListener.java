/*
 * Sets the calculator's locationChecked flag when a touch ends or is cancelled, undoing the clear
 * made by CalculatorRateLongClickListener.
 */
package com.jallarix.loan.ui.profile;

import android.view.MotionEvent;
import android.view.View;

class CalculatorTouchListener implements View.OnTouchListener {
	final CalculatorActivity activity;
	
	CalculatorTouchListener(CalculatorActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.locationChecked = true;
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click and long-click
		// detection still run.
		return false;
	}
}
