/*
 * Feeds the client list screen. Code 40001 hands the loaded clients to the adapter. Code 40002
 * shows the server's error_message, or a default load-failure text when that is empty.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.model.profile.ClientInfo;

import java.util.List;

class ClientListHandler extends Handler {

    final ClientActivity activity;

    ClientListHandler(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // client list loaded
            case 40001: {
                // msg.obj is cast without checks; a null list leaves the current rows in place
                // because setClients ignores null.
                List<ClientInfo> clients = (List) msg.obj;
                activity.adapter.setClients(clients);
                break;
            }
            // client list failed to load
            case 40002: {
                String errorMsg = msg.getData().getString("error_message");
                if (!TextUtils.isEmpty(errorMsg)) {
                    activity.showToast(errorMsg);
                } else {
                    activity.showToast("加载失败");
                }
            }
        }
        super.handleMessage(msg);
    }

}
