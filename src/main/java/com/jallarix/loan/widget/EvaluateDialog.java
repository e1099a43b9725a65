package com.jallarix.loan.widget;

import android.content.Context;
import android.view.View;

/**
 * Asks the user to rate finished orders: a message plus a "later" (left) and a "rate now" (right) button.
 */
public class EvaluateDialog extends ConfirmDialog {

	public EvaluateDialog(Context context) {
		super(context);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setLeftButton(text, listener);
	}
}
