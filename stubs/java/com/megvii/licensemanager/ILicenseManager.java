// Stand-in for the Face++ (Megvii) licence manager SDK: ILicenseManager, a licence a Manager fetches for.
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** Seconds of licence left in the cache; 0 when there is none. */
    long checkCachedLicense();
}
