package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.IMUserInfo;

/**
 * Caches the IM user info on the owner, then forwards it to the registered listener.
 */
class IMUserInfoCallback extends AbstractCallback<IMUserInfo> {

    final AccountService owner;

    IMUserInfoCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onImUserInfo(IMUserInfo aImUserInfo) {
        // Cached even when no listener is still registered, so the owner always holds the latest
        // value.
        owner.imUserInfo = aImUserInfo;
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aImUserInfo);
        }
    }

    @Override
    public void handleSuccess(IMUserInfo result) {
        onImUserInfo((IMUserInfo) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
