/*
 * Relays the supported-city list to the caller. Success and failure first remove the
 * ResponseCallback from owner.callbacks, so the caller hears at most once. If the entry is already
 * gone because of cancel or the last release, nothing is called. The token mapping is then
 * cleared.
 */
package com.jallarix.loan.api.impl;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.City;

import java.util.ArrayList;

class CityListCallback extends AbstractCallback<ArrayList<City>> {
  final ApiServiceImpl owner;

  CityListCallback(ApiServiceImpl owner) {
    this.owner = owner;
  }

  public void deliverCityList(ArrayList<City> result) {
    ResponseCallback<ArrayList<City>> callback = owner.callbacks.remove(this);
    if (callback != null) {
      callback.onSuccess(result);
    }
    owner.removeCallback(this);
  }

  @Override
  public void handleFailure(int errorCode, String errorMessage) {
    ResponseCallback<ArrayList<City>> cb = owner.callbacks.remove(this);
    if (cb != null) {
      cb.onFailure(errorCode, errorMessage);
    }
    owner.removeCallback(this);
  }

	@Override
	public void handleSuccess(ArrayList<City> data) {
		deliverCityList(data);
	}
}
