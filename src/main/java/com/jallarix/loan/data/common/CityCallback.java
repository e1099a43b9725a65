/*
 * Relays the city-from-location result to the CommonPresenter's Handler: success posts 10007 with
 * the City as obj, and failure goes through sendError as 10008.
 */
package com.jallarix.loan.data.common;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.City;

class CityCallback implements ResponseCallback<City> {

	CityCallback(CommonPresenter presenter) {
		this.presenter = presenter;
	}

	final CommonPresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(10008, error_code, error_message);
	}

	@Override
	public void onSuccess(City city) {
		// Posts nothing once release has cleared the handler.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(10007, city));
		}
	}

}
