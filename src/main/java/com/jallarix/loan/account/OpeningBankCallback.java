package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.OpeningBankInfo;

import java.util.ArrayList;

/**
 * Hands one bank-list response to the listener the owner registered for this callback.
 */
class OpeningBankCallback extends AbstractCallback<ArrayList<OpeningBankInfo>> {

    final AccountService owner;

    OpeningBankCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onBankList(ArrayList<OpeningBankInfo> aBankList) {
        // Removing the entry means delivery happens at most once; a missing entry drops the result
        // silently.
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aBankList);
        }
    }

    @Override
    public void handleSuccess(ArrayList<OpeningBankInfo> result) {
        onBankList((ArrayList<OpeningBankInfo>) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
