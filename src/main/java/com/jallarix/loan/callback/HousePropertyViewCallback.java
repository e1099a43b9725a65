/*
 * Passes a HousePropertyInfo, or an error code and text, to the listener stored under this object
 * in the owning OrderApiImpl. The listener is removed from the callbacks map before it is called,
 * and the owner is then asked to clean up.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

class HousePropertyViewCallback extends AbstractCallback<HousePropertyInfo> {

    final OrderApiImpl owner;

    HousePropertyViewCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    public void deliverHousePropertyView(HousePropertyInfo propertyInfo) {
        // When no listener is registered, the result is dropped silently and cleanup still runs.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(propertyInfo);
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
    public void onSuccess(HousePropertyInfo response) {
        deliverHousePropertyView((HousePropertyInfo) response);
    }

}
