package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.BlankInfo;

class BlankInfoCallback2 implements ResponseCallback<BlankInfo> {
    final ProfileManager hub;
    final ResponseCallback delegate;

    BlankInfoCallback2(ProfileManager hub, ResponseCallback delegate) {
        this.hub = hub;
        this.delegate = delegate;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Without a handler the failure is swallowed and the delegate never runs.
        if (hub.handler != null) {
            ProfileManager.notifyFailure(hub, 60101, errCode, errMsg);
        }
    }

    @Override
    public void onSuccess(BlankInfo data) {
        // keep the result, then run the follow-up query with the delegate
        hub.bankInfo = data;
        // bankInfo must be stored before getBaseInfo runs, so the delegate already sees this result.
        hub.repository.getBaseInfo(delegate);
    }

}
