/*
 * Carries the system dictionary loaded by queryHouseProperty back to the owner's Handler: 40035
 * with the full HousePropertyInfo, or 40036 with the error in a Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

class HousePropertyCallback implements ResponseCallback<HousePropertyInfo> {
    final OrderRequestHandler owner;

    HousePropertyCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40036, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(HousePropertyInfo housePropertyInfo) {
        // Unlike the suggestion callbacks, this one unpacks no list.
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40035, housePropertyInfo));
        }
    }
}
