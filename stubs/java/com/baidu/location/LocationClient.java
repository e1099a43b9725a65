/*
 * Stand-in for the Baidu location SDK (com.baidu.location): locates this device. The device's position is
 * the one given by setMockLocation. start() reports it to the listeners on the main thread as a GPS result, or,
 * with no position set, a result of type TypeCriteriaException (no location could be had).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation mockLocation;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets the device's position; null for latitude or longitude clears it. */
    public static void setMockLocation(Double latitude, Double longitude, String address) {
        mockLocation = latitude == null || longitude == null ? null
                : new BDLocation(BDLocation.TypeGpsLocation, latitude, longitude, address);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = mockLocation != null ? mockLocation
                        : new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
