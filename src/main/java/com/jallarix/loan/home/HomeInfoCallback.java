/*
 * Delivers a home-info response to the ResponseCallback that HomeManager paired with this
 * instance, then removes its request entry. Failures take the same path, with onFailure.
 */
package com.jallarix.loan.home;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.HomeInfo;

class HomeInfoCallback extends AbstractCallback<HomeInfo> {
    final HomeManager manager;

    HomeInfoCallback(HomeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleSuccess(HomeInfo object) {
        onSuccess((HomeInfo) object);
    }

    public void onSuccess(final HomeInfo homeInfo) {
        // Removing the entry instead of reading it means a cancelled or released request, or a
        // second result, reaches no caller.
        ResponseCallback callback = manager.callbacks.remove(this);
        if (callback != null) {
            callback.onSuccess(homeInfo);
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
