/*
 * A dialog with no title whose only content, built in onCreate, is an indeterminate spinner.
 * Touches outside it do not dismiss it.
 */
package com.jallarix.loan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Modal spinner shown while a share is being prepared.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressBar progressBar = new ProgressBar(getContext());
		progressBar.setIndeterminate(true);
		setContentView(progressBar);
		// The transparent window background leaves only the spinner visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
