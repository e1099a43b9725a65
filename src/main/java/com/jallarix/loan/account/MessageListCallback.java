/*
 * Finishes one request started by MessageService.loadMessages. Success goes through
 * deliverMessages and failure through handleFailure. Each passes the outcome to the
 * ResponseCallback registered for this instance, then drops the request's tag entry.
 */
package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.Message;

import java.util.ArrayList;

class MessageListCallback extends AbstractCallback<ArrayList<Message>> {

    final MessageService service;

    MessageListCallback(MessageService service) {
        this.service = service;
    }

    public void deliverMessages(ArrayList<Message> messages) {
        // Removing the entry before calling it means it fires at most once; it is null when cancel
        // or release already removed it, and the result is then discarded.
        ResponseCallback<ArrayList<Message>> cb = service.callbacks.remove(this);
        if(cb != null)
            cb.onSuccess(messages);
        service.removeRequest(MessageListCallback.this);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback<ArrayList<Message>> cb = service.callbacks.remove(this);
        if(cb != null)
            cb.onFailure(errorCode, errorMessage);
        service.removeRequest(this);
    }

    @Override
    public void onSuccess(ArrayList<Message> result) {
        deliverMessages((ArrayList<Message>) result);
    }
}
