/*
 * Relays a floor-suggestion reply from the order API to the owner's Handler, unwrapping one list
 * from the shared HousePropertyInfo type.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

import java.util.ArrayList;

/**
 * Result of requestFloorSuggestions. Success posts 40033 with only the floor list, and failure posts 40034.
 */
class FloorCallback implements ResponseCallback<HousePropertyInfo> {
    final OrderRequestHandler owner;

    FloorCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40034, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(HousePropertyInfo housePropertyInfo) {
        if (owner.handler != null) {
            // The list keeps the BuildingInfo element type even for floors, and a null response
            // posts 40033 with a null obj rather than skipping the message.
            ArrayList<HousePropertyInfo.BuildingInfo> floor = null;
            if (housePropertyInfo != null) {
                floor = housePropertyInfo.floor;
            }
            owner.handler.sendMessage(owner.handler.obtainMessage(40033, floor));
        }
    }
}
