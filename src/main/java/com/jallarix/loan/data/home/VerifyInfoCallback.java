/*
 * Relays the verification status to HomePresenter's Handler: success posts 30005 with the
 * VerifyInfo as obj, and failure posts 30006 through sendError.
 */
package com.jallarix.loan.data.home;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.VerifyInfo;

class VerifyInfoCallback implements ResponseCallback<VerifyInfo> {

	VerifyInfoCallback(HomePresenter presenter) {
		this.presenter = presenter;
	}

	final HomePresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(30006, error_code, error_message);
	}

	@Override
	public void onSuccess(VerifyInfo info) {
		// Nothing is posted once release has nulled handler.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(30005, info));
		}
	}

}
