/*
 * Returns the product configuration to the owner's Handler as 40045 carrying ProductConfig, or as
 * 40046 with the error code and text in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.ProductConfig;

class ProductConfigCallback implements ResponseCallback<ProductConfig> {
    final OrderRequestHandler owner;

    ProductConfigCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        // This is unguarded because sendError checks the handler itself.
        owner.sendError(40046, errorcode, errmsg);
    }

    @Override
    public void onSuccess(ProductConfig productConfig) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40045, productConfig));
        }
    }
}
