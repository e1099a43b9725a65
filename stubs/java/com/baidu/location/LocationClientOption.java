/* Stand-in for the Baidu location SDK (com.baidu.location): the options of a location request. */
package com.baidu.location;

public class LocationClientOption {

    public boolean openGps;
    public boolean ignoreKillProcess;
    public boolean ignoreCacheException;
    public int timeOut;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
