/*
 * On tap, hides the error view and requests the order detail again, retrying from the error state.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ProductApplyCloseListener implements View.OnClickListener {
	
	final ProductApplyActivity owner;
	
	ProductApplyCloseListener(ProductApplyActivity owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.errorLayout.setVisibility(View.GONE);
		owner.loadOrderDetail();
	}
	
}
