/*
 * Background service that polls for new messages for as long as it lives. onCreate starts a
 * PollThread, which reads this service's account manager and handler. onDestroy stops that loop
 * and releases the account manager. Bound clients get a MessageBinder, which writes the listener
 * that MessageHandler calls.
 */
package com.jallarix.loan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.util.Logger;

public class MessageService extends Service {
    private PollThread pollThread;
    MessageListener messageListener;
    ProfileManager accountManager;
    /**
     * Created when the field is initialised, so the Handler binds to the looper of the thread that
     * constructs the service.
     */
    Handler handler = new MessageHandler(this);
    boolean hasNewMessage = false;

    private void stopPolling() {
        // Only sets the flag. The thread leaves its loop after its current request and sleep
        // finish.
        pollThread.stopped = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MessageBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        accountManager = new ProfileManager(null);
        pollThread = new PollThread(this);
        pollThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("------查询服务退出..");
        stopPolling();
        accountManager.release();
    }
}
