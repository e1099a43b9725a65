package com.jallarix.loan.util;

import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.YztApplication;
import com.jallarix.loan.model.common.PopAd;

/**
 * Receives the pop-ad reply (10003 success, 10004 failure). A new ad is stored locally; with no
 * new ad the stored one is used. A request that is still pending is then shown.
 */
class PopAdHandler extends Handler {

    final PopAdManager manager;

    PopAdHandler(PopAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 10003 && msg.what != 10004) {
            return;
        }
        if (msg.what == 10003 && msg.obj instanceof PopAd) {
            manager.popAd = (PopAd) msg.obj;
            PopAd.persist(YztApplication.getInstance(), manager.popAd);
        } else {
            manager.popAd = PopAd.getLocal(YztApplication.getInstance());
        }
        if (manager.activity != null && manager.pendingKey != null) {
            manager.showPopAd(manager.activity, manager.pendingKey);
        }
        manager.activity = null;
        manager.pendingKey = null;
    }
}
