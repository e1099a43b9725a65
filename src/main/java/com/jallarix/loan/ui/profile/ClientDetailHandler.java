/*
 * Handler for the client detail screen; it handles no message codes itself and passes every
 * message to the base Handler.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;

class ClientDetailHandler extends Handler {

    final ClientDetailActivity activity;

    ClientDetailHandler(ClientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
