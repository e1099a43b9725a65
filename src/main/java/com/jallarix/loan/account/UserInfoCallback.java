package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.UserInfo;

/**
 * Besides forwarding the result, this updates the owner's cached user state from it.
 */
class UserInfoCallback extends AbstractCallback<UserInfo> {

    final AccountService owner;

    UserInfoCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onUserInfo(UserInfo aUserInfo) {
        // Owner state is set before the listener runs, so the listener already sees the new user
        // name and mobile.
        owner.userInfo = aUserInfo;
        owner.setUserName(owner.userInfo.nickname);
        owner.setUserMobile(owner.userInfo.mobile);
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aUserInfo);
        }
    }

    @Override
    public void handleSuccess(UserInfo result) {
        onUserInfo((UserInfo) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
