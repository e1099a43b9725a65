/*
 * Relays the peer news list to HomePresenter's Handler: success posts 30003 with the whole
 * ArrayList as obj, and failure posts 30004 through sendError.
 */
package com.jallarix.loan.data.home;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.PeerNews;

import java.util.ArrayList;

class PeerNewsCallback implements ResponseCallback<ArrayList<PeerNews>> {

	PeerNewsCallback(HomePresenter presenter) {
		this.presenter = presenter;
	}

	final HomePresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(30004, error_code, error_message);
	}

	@Override
	public void onSuccess(ArrayList<PeerNews> list) {
		// After release, handler is null and the list is dropped.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(30003, list));
		}
	}

}
