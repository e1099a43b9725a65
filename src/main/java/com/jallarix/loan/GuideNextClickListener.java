/*
 * Routes a click on the bound view to the guide activity's goToNextScreen.
 */
package com.jallarix.loan;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideNextClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToNextScreen();
	}
}
