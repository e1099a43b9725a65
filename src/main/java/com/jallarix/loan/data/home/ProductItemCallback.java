/*
 * Relays a single product item to HomePresenter's Handler: success posts 30009 with the
 * ProductItem as obj, and failure is reported as 30010 via sendError.
 */
package com.jallarix.loan.data.home;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.ProductItem;

class ProductItemCallback implements ResponseCallback<ProductItem> {

	ProductItemCallback(HomePresenter presenter) {
		this.presenter = presenter;
	}

	final HomePresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(30010, error_code, error_message);
	}

	@Override
	public void onSuccess(ProductItem item) {
		// The item is discarded when handler is null after release.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(30009, item));
		}
	}

}
