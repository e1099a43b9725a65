/*
 * Relays the pop-up ad result to CommonPresenter's Handler: success posts 10003 with the PopAd as
 * obj, and failure posts 10004 through sendError.
 */
package com.jallarix.loan.data.common;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.PopAd;

class PopAdCallback implements ResponseCallback<PopAd> {

	PopAdCallback(CommonPresenter presenter) {
		this.presenter = presenter;
	}

	final CommonPresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(10004, error_code, error_message);
	}

	@Override
	public void onSuccess(PopAd ad) {
		// Skipped once release has set handler to null.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(10003, ad));
		}
	}

}
