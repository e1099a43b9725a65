/*
 * Delivers a HousePropertyInfo, or an error, to the listener the owning OrderApiImpl registered
 * under this object. The listener is pulled out of the callbacks map first and is called only if
 * it is present.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

class HousePropertyCallback extends AbstractCallback<HousePropertyInfo> {

    final OrderApiImpl owner;

    HousePropertyCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    public void deliverHouseProperty(HousePropertyInfo housePropertyInfo) {
        // The entry is removed before the listener runs, so if the listener throws, the map entry
        // is already gone but removeCallbackByValue on the next lines is skipped.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(housePropertyInfo);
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
        deliverHouseProperty((HousePropertyInfo) response);
    }

}
