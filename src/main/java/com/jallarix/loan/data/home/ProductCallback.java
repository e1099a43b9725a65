/*
 * Relays the product list result to HomePresenter's Handler: success posts 30007 with the
 * ProductInfo as obj, and failure posts 30008 through sendError.
 */
package com.jallarix.loan.data.home;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.ProductInfo;

class ProductCallback implements ResponseCallback<ProductInfo> {

	ProductCallback(HomePresenter presenter) {
		this.presenter = presenter;
	}

	final HomePresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(30008, error_code, error_message);
	}

	@Override
	public void onSuccess(ProductInfo info) {
		// Skipped once release has cleared handler.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(30007, info));
		}
	}

}
