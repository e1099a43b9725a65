/*
 * Routes a list of PeerNews from one getPeerNews request to the caller's ResponseCallback held in
 * HomeManager, on success or failure. It then clears this instance's tag entry there.
 */
package com.jallarix.loan.home;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.PeerNews;

import java.util.ArrayList;

class PeerNewsCallback extends AbstractCallback<ArrayList<PeerNews>> {
    final HomeManager manager;

    PeerNewsCallback(HomeManager manager) {
        super();
        this.manager = manager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleSuccess(ArrayList<PeerNews> object) {
        onSuccess((ArrayList<PeerNews>) object);
    }

    /**
     * The list is passed on unchanged. If cancel or release already removed the entry, there is
     * nothing to call, though the tag scan still runs.
     */
    public void onSuccess(final ArrayList<PeerNews> peerNewsList) {
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(peerNewsList);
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
