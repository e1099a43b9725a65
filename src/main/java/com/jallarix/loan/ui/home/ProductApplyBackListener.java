/*
 * At step 1, a back tap asks the activity for the result of moving to step 0; on any other step it
 * finishes the activity.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ProductApplyBackListener implements View.OnClickListener {
	
	final ProductApplyActivity owner;
	
	ProductApplyBackListener(ProductApplyActivity owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.currentStep == 1){
			owner.onResult(owner.currentStep, owner.currentStep - 1, null);
		} else {
			owner.finish();
		}
	}
	
}
