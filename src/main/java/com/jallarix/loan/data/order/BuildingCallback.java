/*
 * Relays one building-suggestion reply from the order API to the owner's Handler, and drops it
 * once the owner's handler has been cleared.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.HousePropertyInfo;

import java.util.ArrayList;

/**
 * Result of requestBuildingSuggestions. Success posts 40011 with only the building list, and failure posts
 * 40012.
 */
class BuildingCallback implements ResponseCallback<HousePropertyInfo> {
    final OrderRequestHandler owner;

    BuildingCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40012, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(HousePropertyInfo housePropertyInfo) {
        if (owner.handler != null) {
            // A null response still posts 40011, with a null obj, so receivers must handle a null
            // payload as well as an empty list.
            ArrayList<HousePropertyInfo.BuildingInfo> house = null;
            if (housePropertyInfo != null) {
                house = housePropertyInfo.building;
            }
            owner.handler.sendMessage(owner.handler.obtainMessage(40011, house));
        }
    }
}
