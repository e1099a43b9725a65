/*
 * Turns the splash banner response into messages on the owning CommonPresenter's Handler. Success
 * posts 10005 with the BannerInfo as obj, and failure posts 10006 with the code and text in a data
 * Bundle.
 */
package com.jallarix.loan.data.common;

import android.os.Bundle;
import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.BannerInfo;

class BannerCallback implements ResponseCallback<BannerInfo> {

	BannerCallback(CommonPresenter presenter) {
		this.presenter = presenter;
	}

	final CommonPresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		// handler is null after release, so a late response is dropped. This callback builds the
		// error Bundle itself instead of calling sendError, using the same two keys.
		if (presenter.handler != null) {
			Message msg = presenter.handler.obtainMessage(10006);
			Bundle bundle = new Bundle();
			bundle.putInt("error_code", error_code);
			bundle.putString("error_message", error_message);
			msg.setData(bundle);
			presenter.handler.sendMessage(msg);
		}
	}

	@Override
	public void onSuccess(BannerInfo info) {
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(10005, info));
		}
	}
	
}
