/*
 * Adapts one discovery request's network result to the caller's ResponseCallback, which
 * DiscoveryManager holds. On success or failure it takes that callback out of the manager's map,
 * forwards the result to it, then drops its tag entry.
 */
package com.jallarix.loan.discovery;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.DiscoveryInfo;

class DiscoveryCallback extends AbstractCallback<DiscoveryInfo> {
    final DiscoveryManager manager;

    DiscoveryCallback(DiscoveryManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleSuccess(DiscoveryInfo object) {
        onSuccess((DiscoveryInfo) object);
    }

    public void onSuccess(final DiscoveryInfo discoveryInfo) {
        // Null here means cancel or the last release already removed the pairing, so nothing is
        // delivered.
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(discoveryInfo);
        }
        manager.removeRequest(this);
    }


    @Override
    public void handleFailure(int statusCode, final String message) {
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onFailure(statusCode, message);
        }
        manager.removeRequest(this);
    }

}
