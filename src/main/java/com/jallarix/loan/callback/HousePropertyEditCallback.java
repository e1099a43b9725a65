/*
 * Delivers the HousePropertyInfo result, or a failure, to the listener the owning OrderApiImpl
 * stores under this object. Each path removes that entry before calling the listener, so only the
 * first answer reaches it.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

class HousePropertyEditCallback extends AbstractCallback<HousePropertyInfo> {

    final OrderApiImpl owner;

    HousePropertyEditCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    public void deliverHousePropertyEdit(HousePropertyInfo propertyInfo) {
        // The listener is typed as the plain ResponseCallback, so propertyInfo reaches it as
        // whatever onSuccess there accepts.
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
        deliverHousePropertyEdit((HousePropertyInfo) response);
    }

}
