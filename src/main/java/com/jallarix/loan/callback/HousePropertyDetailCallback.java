/*
 * Hands a HousePropertyInfo, or an error code and text, to the listener found under this object in
 * the owner's callbacks map. Success and failure follow the same order: take the listener out,
 * call it if present, then tell the owner.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

class HousePropertyDetailCallback extends AbstractCallback<HousePropertyInfo> {

    final OrderApiImpl owner;

    HousePropertyDetailCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    public void deliverHousePropertyDetail(HousePropertyInfo housePropertyDetailInfo) {
        // A null result means no listener is waiting, so a second or late answer for this object
        // is dropped without error.
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(housePropertyDetailInfo);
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
        deliverHousePropertyDetail((HousePropertyInfo) response);
    }

}
