/*
 * Passes a ProductConfig, or an error, to the listener stored under this object in the owner's
 * callbacks map. The listener is removed before it is called, and removeCallbackByValue runs
 * afterwards on both paths.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.ProductConfig;

class ProductConfigCallback extends AbstractCallback<ProductConfig> {

    ProductConfigCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverProductConfig(ProductConfig productConfig) {
        // If the entry is missing, the config is dropped, because nothing else here holds the
        // listener.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(productConfig);
        }
        owner.removeCallbackByValue(this);
    }

    @Override
    public void handleFailure(int errorCode, String errorInfo) {
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onFailure(errorCode, errorInfo);
        }
        owner.removeCallbackByValue(this);
    }

    @Override
    public void onSuccess(ProductConfig response) {
        deliverProductConfig((ProductConfig) response);
    }

}
