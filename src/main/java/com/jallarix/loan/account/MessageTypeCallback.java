/*
 * Finishes one request started by MessageService.loadMessageTypes. Success goes through
 * deliverMessageTypes and failure through handleFailure. Each hands the outcome to the
 * ResponseCallback registered for this instance, then clears the request's tag entry.
 */
package com.jallarix.loan.account;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.MessageType;

import java.util.ArrayList;

class MessageTypeCallback extends AbstractCallback<ArrayList<MessageType>> {

    final MessageService service;

    MessageTypeCallback(MessageService service) {
        this.service = service;
    }

    public void deliverMessageTypes(ArrayList<MessageType> messageTypes) {
        // Removing before calling makes delivery one-shot; null means cancel or release got there
        // first, so the result is discarded.
        ResponseCallback<ArrayList<MessageType>> cb = service.callbacks.remove(this);
        if(cb != null)
            cb.onSuccess(messageTypes);
        // This runs even when no callback was found, so the tag entry is cleared on every path.
        service.removeRequest(MessageTypeCallback.this);
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        ResponseCallback<ArrayList<MessageType>> cb = service.callbacks.remove(this);
        if(cb != null)
            cb.onFailure(errorCode, errorMessage);
        service.removeRequest(this);
    }

    @Override
    public void onSuccess(ArrayList<MessageType> result) {
        deliverMessageTypes((ArrayList<MessageType>) result);
    }
}
