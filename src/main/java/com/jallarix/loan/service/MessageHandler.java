/*
 * Applies poll results on the handler's looper. It stores the Boolean that PollCallback posts into
 * the service, then passes it to the registered listener if one is set.
 */
package com.jallarix.loan.service;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final MessageService service;

    MessageHandler(MessageService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // This is the only code handled. PollCallback posts it with a Boolean obj, so the cast
            // holds. Other codes are ignored.
            case 50003:
                if (message.obj != null) {
                    service.hasNewMessage = (Boolean) message.obj;
                    if (service.messageListener != null) {
                        service.messageListener.onNewMessageState(service.hasNewMessage);
                    }
                }
                break;
        }
    }
}
