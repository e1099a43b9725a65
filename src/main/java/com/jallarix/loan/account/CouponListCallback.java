package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CouponInfo;

import java.util.ArrayList;

/**
 * Forwards one coupon-list response to the listener registered for this callback in the owner.
 */
class CouponListCallback extends AbstractCallback<ArrayList<CouponInfo>> {

    final AccountService owner;

    CouponListCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onCouponList(ArrayList<CouponInfo> aCouponList) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aCouponList);
        }
    }

    @Override
    public void handleSuccess(ArrayList<CouponInfo> result) {
        // If this cast fails, the listener entry is never removed and the listener is never
        // called.
        onCouponList((ArrayList<CouponInfo>) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
