/*
 * Completes one getProductList request. It takes the matching ResponseCallback out of HomeManager,
 * forwards the ProductInfo or the failure status and message, then unregisters itself.
 */
package com.jallarix.loan.home;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.ProductInfo;

class ProductInfoCallback extends AbstractCallback<ProductInfo> {
    final HomeManager manager;

    ProductInfoCallback(HomeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleSuccess(ProductInfo object) {
        onSuccess((ProductInfo) object);
    }

    public void onSuccess(final ProductInfo productInfo) {
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(productInfo);
        }
        // Runs after delivery. It scans the manager's tag map by identity, so a newer request that
        // reuses the same tag keeps its entry.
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
