/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the options of a location request. The stand-in
 * reports the position it was given at once, so none of these options changes what it reports.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setTimeOut(int timeOut) {
    }
}
