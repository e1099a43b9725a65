package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.BlankInfo;

class SecondBlankInfoCallback implements ResponseCallback<BlankInfo> {
    final ProfileManager hub;
    final ResponseCallback delegate;

    SecondBlankInfoCallback(ProfileManager hub, ResponseCallback delegate) {
        this.hub = hub;
        this.delegate = delegate;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Without a handler the failure is swallowed and the delegate never runs.
        if (hub.handler != null) {
            ProfileManager.notifyFailure(hub, 60104, errCode, errMsg);
        }
    }

    @Override
    public void onSuccess(BlankInfo data) {
        // keep the result, then run the follow-up query with the delegate
        hub.authInfo = data;
        // authInfo must be stored before getBaseInfo runs, so the delegate already sees this result.
        hub.repository.getBaseInfo(delegate);
    }

}
