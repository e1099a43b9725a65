/*
 * Finishes a user-info query by posting message 60100 with the ProfileManager's stored bankInfo,
 * not with the UserInfo it receives. The posted value is whatever bankInfo holds when the reply
 * arrives; BlankInfoCallback2 sets that field before it starts a base-info query.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.UserInfo;

/**
 * Posts the stored blank info whether the user info query succeeds or fails.
 */
class UserInfoCallback implements ResponseCallback<UserInfo> {
    final ProfileManager hub;

    UserInfoCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Failure posts the same 60100 message as success; the error code and text are not passed
        // on.
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60100, hub.bankInfo);
            hub.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(UserInfo data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60100, hub.bankInfo);
            hub.handler.sendMessage(msg);
        }
    }
}
