/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). initialize() registers this device: it
 * gets a client id (made once and kept in the shared preferences "getui") and tells the app's push
 * receiver through the broadcast "com.igexin.sdk.action.<meta-data PUSH_APPID>" with extras action 10002
 * and "clientid". deliver() hands a pushed payload to the receiver the same way, with action 10001 and
 * "payload" (bytes).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).commit();
        }
        context.sendBroadcast(broadcast(context, 10002).putExtra("clientid", clientId));
    }

    /** The client id, or null before the SDK has been initialized on this device. */
    public String getClientid(Context context) {
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("clientid", null);
    }

    /** Delivers a pushed message whose payload is the given text. */
    public void deliver(Context context, String payload) {
        context.sendBroadcast(broadcast(context, 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
    }

    private static Intent broadcast(Context context, int action) {
        String appId = null;
        try {
            appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
        } catch (Exception e) {
            // without the PUSH_APPID meta-data the action names no app id
        }
        return new Intent("com.igexin.sdk.action." + appId).setPackage(context.getPackageName()).putExtra("action", action);
    }
}
