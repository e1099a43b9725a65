/*
 * Fetches the ID-card quality license over the network, then checks the cached license. It reports
 * to the activity's handler with -100 and the side to scan, or with -101 when the cached license
 * is not valid.
 */
package com.jallarix.loan.ui.profile;

import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;

class LicenseCheckTask implements Runnable {

  boolean isFront;
  final UploadIDCardActivity activity;

  public LicenseCheckTask(UploadIDCardActivity activity, boolean isFront) {
    this.activity = activity;
    this.isFront = isFront;
  }

  @Override public void run() {
    Manager manager = new Manager(activity);
    IDCardQualityLicenseManager idcardmanager = new IDCardQualityLicenseManager(activity.getApplicationContext());
    manager.registerLicenseManager(idcardmanager);
    manager.takeLicenseFromNetwork("YOUR_IDCARD_LICENSE_KEY");
    if (activity.handler != null) {
      // Only a positive result counts as valid. The message object is 0 for the front and 1 for
      // the back, and UploadIDCardHandler passes it to the scanner as the side.
      if (idcardmanager.checkCachedLicense() > 0) {
        activity.handler.sendMessage(activity.handler.obtainMessage(-100, isFront ? 0 : 1));
      } else {
        activity.handler.sendEmptyMessage(-101);
      }
    }
  }

}
