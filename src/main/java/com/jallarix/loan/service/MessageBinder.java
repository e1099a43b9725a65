/*
 * Binder handed to bound clients so that a client can install the listener the service notifies
 * about the new-message state.
 */
package com.jallarix.loan.service;

import android.os.Binder;

public class MessageBinder extends Binder {
    final MessageService service;

    public MessageBinder(MessageService service) {
        this.service = service;
    }

    public void setMessageListener(MessageListener listener) {
        service.messageListener = listener;
    }

}
