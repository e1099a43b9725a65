// Stand-in for the Face++ (Megvii) licence manager SDK: Manager. There is no licence server here, so every
// request is refused and nothing is cached.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    /** The registered manager gets no licence: none is ever fetched for it. */
    public void registerLicenseManager(ILicenseManager licenseManager) {
    }

    /** Always refuses: returns null and caches no licence for the registered managers. */
    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}
