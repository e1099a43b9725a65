// Stand-in for the Face++ (Megvii) licence manager SDK: Manager. There is no licence server here, so every
// request is refused and nothing is cached.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final List<ILicenseManager> licenseManagers = new ArrayList<ILicenseManager>();

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
        licenseManagers.add(licenseManager);
    }

    /** Always refuses: returns null and caches no licence for the registered managers. */
    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}
