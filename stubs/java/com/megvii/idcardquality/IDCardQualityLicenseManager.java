// Stand-in for the Face++ (Megvii) ID-card quality SDK: its licence manager. No licence is ever granted, so the
// cached licence is always absent.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
