/*
 * Applies order detail results and errors to ProductApplyActivity, then calls updateView for every
 * message.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderDetailInfo;

class ProductApplyHandler extends Handler {
	
	final ProductApplyActivity owner;

	ProductApplyHandler(ProductApplyActivity owner){
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int status = -1; 
		String errorMsg = owner.getString(R.string.error_page_message_error);

		switch (msg.what) {
		case 40017:
			// A null payload keeps the previously stored detail; onResult is called with -1 and 0
			// in either case.
			owner.requesting = false;
			if(msg.obj != null){
				owner.orderDetail = (OrderDetailInfo)msg.obj;
			}
			owner.onResult(-1,0, null);
			break;
		case 40018:
			owner.requesting = false;
			Bundle data = msg.getData();
			if(data!=null){
				status = data.getInt("error_code");
				errorMsg = data.getString("error_message");
			}
			// Status -103 selects the wifi image and the retry label, and any other status selects
			// the error image and the refresh label. errorMsg comes from the bundle when one is
			// present.
			if(status == -103){
				owner.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
				owner.errorLayout.setErrorMsg(owner.getString(R.string.error_page_message_wifi));
				owner.errorLayout.setFixActionTitle(owner.getString(R.string.error_page_btn_retry));
			}else{
				owner.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
				owner.errorLayout.setErrorMsg(owner.getString(R.string.error_page_message_error));
				owner.errorLayout.setFixActionTitle(owner.getString(R.string.error_page_btn_refresh));
			}
			owner.errorLayout.setVisibility(View.VISIBLE);
			owner.showToast(errorMsg);
			break;

		default:
			break;
		}
		
		// For unknown codes, requesting is left as it was, so the overlay stays while a request is
		// still marked in flight.
		if(!owner.requesting){
			owner.loadingLayout.hide();
		}
		owner.updateView();
	}
	
}
