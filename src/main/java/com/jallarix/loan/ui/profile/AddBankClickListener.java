/*
 * Forwards any click on the bound view to AddBankActivity's cancelAndFinish; which view was
 * clicked is ignored.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class AddBankClickListener implements View.OnClickListener{
	final AddBankActivity activity;

	AddBankClickListener(AddBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelAndFinish();
	}
}
