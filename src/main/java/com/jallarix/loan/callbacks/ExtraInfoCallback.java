/*
 * Finishes a user-info query by posting message 60103 with the ProfileManager's stored authInfo,
 * not with the UserInfo it receives. The posted value is whatever authInfo holds when the reply
 * arrives; SecondBlankInfoCallback sets that field before it starts a base-info query.
 */
package com.jallarix.loan.callbacks;

import android.os.Message;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.UserInfo;

/**
 * Posts the stored auth info whether the user info query succeeds or fails.
 */
class ExtraInfoCallback implements ResponseCallback<UserInfo> {
    final ProfileManager hub;

    ExtraInfoCallback(ProfileManager hub) {
        this.hub = hub;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // Failure posts the same 60103 message as success; the error code and text are not passed
        // on.
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60103, hub.authInfo);
            hub.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(UserInfo data) {
        if (hub.handler != null) {
            Message msg = hub.handler.obtainMessage(60103, hub.authInfo);
            hub.handler.sendMessage(msg);
        }
    }
}
