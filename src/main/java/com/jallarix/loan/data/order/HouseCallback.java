/*
 * Relays a room-suggestion reply from the order API to the owner's Handler, taking the house list
 * out of the shared HousePropertyInfo response.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

import java.util.ArrayList;

/**
 * Result of requestRoomSuggestions. Success posts 40013 with only the house list, and failure posts 40014.
 */
class HouseCallback implements ResponseCallback<HousePropertyInfo> {
    final OrderRequestHandler owner;

    HouseCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40014, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(HousePropertyInfo housePropertyInfo) {
        if (owner.handler != null) {
            // A null response still posts 40013 with a null obj, so receivers cannot detect an
            // empty reply from a missing message.
            ArrayList<HousePropertyInfo.BuildingInfo> house = null;
            if (housePropertyInfo != null) {
                house = housePropertyInfo.house;
            }
            owner.handler.sendMessage(owner.handler.obtainMessage(40013, house));
        }
    }
}
