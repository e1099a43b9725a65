/*
 * Handles the messages arriving on the Handler that CityLocator gives to its request object, and
 * turns them into callback notifications for the locator.
 */
package com.jallarix.loan.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.model.common.City;

class CityHandler extends Handler {
    final CityLocator locator;

    CityHandler(CityLocator instance) {
        locator = instance;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10007: { // 查询城市成功
                if (msg.obj != null) {
                    // Caching the City here lets later requestCity calls answer at once without
                    // locating or querying again.
                    locator.currentCity = (City) msg.obj;
                    locator.notifyCallbacks(locator.currentCity);
                } else {
                    // A success message that carries no City notifies null and caches nothing.
                    locator.notifyCallbacks(null);
                }
                break;
            }
            case 10008: { // 查询城市失败
                // Callbacks receive null on failure; the error text from the Bundle is only
                // logged.
                locator.notifyCallbacks(null);
                if (msg != null) {
                    Bundle b = null;
                    if(msg.obj != null)
                        b = (Bundle) msg.obj;
                    Logger.debug("" + (b != null ? b.getString("error_message") : ""));
                }
                break;
            }
        }
    }
}
