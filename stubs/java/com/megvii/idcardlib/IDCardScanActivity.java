// Stand-in for the Face++ (Megvii) ID-card scan screen. Scanning needs the SDK licence, which is never
// granted, so the screen closes at once with RESULT_CANCELED and an "errcode" other than 1 (1 means the
// camera failed), giving back the requested "side".
package com.megvii.idcardlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

public class IDCardScanActivity extends Activity {

    static final int ERROR_NO_LICENSE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new IDCardQualityLicenseManager(this).checkCachedLicense() <= 0) {
            setResult(RESULT_CANCELED, new Intent()
                    .putExtra("side", getIntent().getIntExtra("side", 0))
                    .putExtra("errcode", ERROR_NO_LICENSE));
        }
        finish();
    }
}
