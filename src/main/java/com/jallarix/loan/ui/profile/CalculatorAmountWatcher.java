/*
 * Limits the calculator's amount field to at most two digits after the decimal point, deleting the
 * extra digit and warning the user with a toast.
 */
package com.jallarix.loan.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

class CalculatorAmountWatcher implements TextWatcher {
	final CalculatorActivity activity;
	
	CalculatorAmountWatcher(CalculatorActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		int pos = str.indexOf(".");
		if (pos >= 0) {
			// Counts the characters after the first dot: for "1.234" pos is 1 and 5 - 1 - 1 = 3 >
			// 2, so delete(4, 5) removes the '4' and leaves "1.23".
			if (str.length() - pos - 1 > 2) {
				s.delete(pos + 3, pos + 4);
				activity.showToast("只能保留两位小数哦");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
