/*
 * Relays the ID card upload result to the CommonPresenter's Handler: success posts 10017 with the
 * IDCardInfo as obj, and failure goes through sendError as 10018.
 */
package com.jallarix.loan.data.common;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.IDCardInfo;

class IdCardCallback implements ResponseCallback<IDCardInfo> {

	IdCardCallback(CommonPresenter presenter) {
		this.presenter = presenter;
	}

	final CommonPresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(10018, error_code, error_message);
	}

	@Override
	public void onSuccess(IDCardInfo info) {
		// A null handler means the presenter was released, so the result is dropped.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(10017, info));
		}
	}

}
