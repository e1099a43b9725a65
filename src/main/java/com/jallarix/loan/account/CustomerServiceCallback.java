package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CustomerServiceInfo;

/**
 * Forwards one customer-service response to the listener registered for this callback in the
 * owner.
 */
class CustomerServiceCallback extends AbstractCallback<CustomerServiceInfo> {

    final AccountService owner;

    CustomerServiceCallback(AccountService aOwner) {
        owner = aOwner;
    }

    public void onCustomerService(CustomerServiceInfo cs) {
        // Removing the entry first means the listener is notified at most once.
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onSuccess(cs);
        }
    }

    @Override
    public void handleSuccess(CustomerServiceInfo result) {
        onCustomerService((CustomerServiceInfo) result);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback listener = owner.pendingCallbacks.remove(this);
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage);
        }
    }
}
