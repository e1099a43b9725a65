package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.RecommendRate;

/**
 * Forwards one recommended-rate response to the listener registered for this callback in the
 * owner.
 */
class RecommendRateCallback extends AbstractCallback<RecommendRate> {

    final AccountService owner;

    RecommendRateCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onRecommendRate(RecommendRate aRecommendRate) {
        // A missing entry means the result is dropped without notifying anyone.
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(aRecommendRate);
        }
    }

    @Override
    public void handleSuccess(RecommendRate result) {
        onRecommendRate((RecommendRate) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
