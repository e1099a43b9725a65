/*
 * Forwards the share info result, typed only as Object, to CommonPresenter's Handler: success
 * posts 10015 with the data as obj, and failure posts 10016 via sendError.
 */
package com.jallarix.loan.data.common;

import com.jallarix.loan.api.ResponseCallback;

class ObjectCallback implements ResponseCallback<Object> {

	ObjectCallback(CommonPresenter presenter) {
		this.presenter = presenter;
	}

	final CommonPresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		// The null handler is checked here as well as inside sendError; either way, nothing is
		// posted after release.
		if (presenter.handler != null) {
			presenter.sendError(10016, error_code, error_message);
		}
	}

	@Override
	public void onSuccess(Object data) {
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(10015, data));
		}
	}

}
