/*
 * Relays the supported-city list to the CommonPresenter's Handler: success posts 10009 with the
 * whole ArrayList as obj, and failure is reported through sendError as 10010.
 */
package com.jallarix.loan.data.common;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.City;

import java.util.ArrayList;

class CityListCallback implements ResponseCallback<ArrayList<City>> {

	CityListCallback(CommonPresenter presenter) {
		this.presenter = presenter;
	}

	final CommonPresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(10010, error_code, error_message);
	}

	@Override
	public void onSuccess(ArrayList<City> list) {
		// If release has already run, handler is null and the list is discarded.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(10009, list));
		}
	}

}
