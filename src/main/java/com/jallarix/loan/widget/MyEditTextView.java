package com.jallarix.loan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input box of one part of a property certificate number.
 */
public class MyEditTextView extends EditText {

	public MyEditTextView(Context context) {
		super(context);
	}

	public MyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
