/*
 * Completes one getProductItem request by handing the ProductItem, or the failure status and
 * message, to the ResponseCallback that HomeManager stored for this instance.
 */
package com.jallarix.loan.home;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.ProductItem;

class ProductItemCallback extends AbstractCallback<ProductItem> {
    final HomeManager manager;

    ProductItemCallback(HomeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleSuccess(ProductItem object) {
        onSuccess((ProductItem) object);
    }

    public void onSuccess(final ProductItem productItem) {
        // The pairing is removed before the call, so it is gone even if the caller's onSuccess
        // throws. A null result means the request was cancelled or released.
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(productItem);
        }
        manager.removeRequest(this);
    }

    @Override
    public void handleFailure(int statusCode, final String message) {
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onFailure(statusCode, message);
        }
        manager.removeRequest(this);
    }

}
