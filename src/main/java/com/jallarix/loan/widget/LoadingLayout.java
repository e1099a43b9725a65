package com.jallarix.loan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Page-level loading state: a spinner centered over the content area while data is requested.
 * show() makes it visible, hide() removes it.
 */
public class LoadingLayout extends FrameLayout {

	private ProgressBar progressBar;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Touches on the loading page do not reach the views beneath it.
		setClickable(true);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hide() {
		progressBar.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}
}
