/*
 * Passes a list of channels, or an error code and text, to the listener that OrderApiImpl keeps
 * under this object in its callbacks map. Each path removes that listener before calling it, so
 * one registration gets at most one answer.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.order.Channel;

import java.util.ArrayList;

class ChannelListCallback extends AbstractCallback<ArrayList<Channel>> {

    ChannelListCallback(OrderApiImpl owner) {
        this.owner = owner;
    }

    final OrderApiImpl owner;

    public void deliverChannels(ArrayList<Channel> channels) {
        ResponseCallback callback = owner.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(channels);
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
    public void onSuccess(ArrayList<Channel> response) {
        // Success goes through deliverChannels, so both entry points share the same
        // take-then-clear steps.
        deliverChannels((ArrayList<Channel>) response);
    }

}
