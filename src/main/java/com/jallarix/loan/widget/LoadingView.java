/*
 * A transparent, clickable frame with a centered spinner that starts hidden. startLoading and
 * stopLoading change only the spinner, so the frame's own visibility, which decides whether
 * touches are blocked, is left to the caller.
 */
package com.jallarix.loan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Overlay that BaseActivity lays over the whole content while a request runs; it swallows touches.
 */
public class LoadingView extends FrameLayout {

	private ProgressBar progressBar;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
		setClickable(true);
		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		// Hidden until startLoading is called.
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void startLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void stopLoading() {
		progressBar.setVisibility(View.GONE);
	}
}
