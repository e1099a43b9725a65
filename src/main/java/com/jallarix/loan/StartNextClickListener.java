/*
 * Skips the start screen's ad when the bound view is clicked.
 */
package com.jallarix.loan;

import android.view.View;

class StartNextClickListener implements View.OnClickListener {

	final StartActivity activity;

	StartNextClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.skipAd();
	}
}
