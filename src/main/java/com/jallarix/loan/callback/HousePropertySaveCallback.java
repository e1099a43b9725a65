/*
 * Forwards a HousePropertyInfo, or an error, to the listener kept under this object in the owner's
 * callbacks map. It then has the owner run removeCallbackByValue with this object, on success and
 * on failure alike.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

class HousePropertySaveCallback extends AbstractCallback<HousePropertyInfo> {

    final OrderApiImpl owner;

    HousePropertySaveCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    public void deliverHousePropertySave(HousePropertyInfo propertyInfo) {
        // Taking the listener out of the map, not just reading it, stops a repeated callback from
        // notifying the same listener twice.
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
        deliverHousePropertySave((HousePropertyInfo) response);
    }

}
