/*
 * Relays the city-level property dictionary from getCityDict to the owner's Handler, or reports
 * its failure as 40010 with the error code and text in the message's data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

/**
 * Result of requestProjectSuggestions. Success posts 40009 with the whole HousePropertyInfo, unlike the
 * building, floor and house callbacks.
 */
class HouseDetailCallback implements ResponseCallback<HousePropertyInfo> {
    final OrderRequestHandler owner;

    HouseDetailCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40010, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(HousePropertyInfo housePropertyInfo) {
        if (owner.handler != null) {
            // The message is posted even when housePropertyInfo is null, so the receiver of 40009
            // must null-check obj.
            owner.handler.sendMessage(owner.handler.obtainMessage(40009, housePropertyInfo));
        }
    }
}
