/*
 * Makes the profile tab the message listener of the bound service once binding completes and the
 * binder is a MessageBinder.
 */
package com.jallarix.loan.ui.profile;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jallarix.loan.service.MessageBinder;

/**
 * Makes the profile tab the listener of the bound message-polling service.
 */
class MessageConnection implements ServiceConnection {

    final ProfileFragment fragment;

    MessageConnection(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder type is ignored, and the fragment then receives no messages.
        if (service instanceof MessageBinder) {
            ((MessageBinder) service).setMessageListener(fragment);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
