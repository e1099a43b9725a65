/*
 * Forwards the channel-list reply to the owner's Handler: the list goes out as obj of message
 * 40025, or on failure sendError posts 40026 with the error code and text in the data Bundle.
 */
package com.jallarix.loan.data.order;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.Channel;

import java.util.ArrayList;

class ChannelListCallback implements ResponseCallback<ArrayList<Channel>> {
    final OrderRequestHandler owner;

    ChannelListCallback(OrderRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorcode, String errmsg) {
        if (owner.handler != null) {
            owner.sendError(40026, errorcode, errmsg);
        }
    }

    @Override
    public void onSuccess(ArrayList<Channel> chanel) {
        // The list is posted as received, with no copy and no null check.
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(40025, chanel));
        }
    }
}
