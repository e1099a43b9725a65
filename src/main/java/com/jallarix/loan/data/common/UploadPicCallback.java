/*
 * Relays the picture upload result to CommonPresenter's Handler: success posts 10011 with the
 * UpLoadPic as obj, and failure posts 10012 via sendError.
 */
package com.jallarix.loan.data.common;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.UpLoadPic;

class UploadPicCallback implements ResponseCallback<UpLoadPic> {

	UploadPicCallback(CommonPresenter presenter) {
		this.presenter = presenter;
	}

	final CommonPresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(10012, error_code, error_message);
	}

	@Override
	public void onSuccess(UpLoadPic pic) {
		// Nothing is posted after release has cleared handler.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(10011, pic));
		}
	}

}
