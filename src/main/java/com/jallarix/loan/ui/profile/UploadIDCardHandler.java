/*
 * Drives UploadIDCardActivity from the messages its tasks and upload requests post. A valid
 * license opens the scanner, a saved image is shown in the front or back view, and an upload
 * result either completes verification or opens VerifyActivity. Loading is hidden after every
 * message, including -103, which has no case of its own.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.megvii.idcardlib.IDCardScanActivity;
import com.jallarix.loan.model.common.IDCardInfo;
import com.jallarix.loan.util.Logger;

class UploadIDCardHandler extends Handler {

  final UploadIDCardActivity activity;

  UploadIDCardHandler(UploadIDCardActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    switch(msg.what) {
      // id card uploaded
      case 10017: {
        Logger.debug(msg.obj.toString());
        // In verify mode the handler clears the tips on the user info, sets its audit status to 7,
        // sends a broadcast and closes with RESULT_OK. Otherwise the recognized card goes to
        // VerifyActivity under request code 1001.
        if (activity.isVerifyMode) {
          activity.showToast("上传成功，正在审核中");
          if (activity.presenter.getUserInfo() != null) {
            if (activity.presenter.getUserInfo().verify_info != null) {
              activity.presenter.getUserInfo().verify_info.verifyTips = null;
              activity.presenter.getUserInfo().verify_info.identityCardAuditStatus = "7";
            }
          }
          activity.sendVerifyFinishBroadcast();
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        } else {
          activity.showToast("照片识别成功，请确认您的身份证信息");
          Intent intent = new Intent(activity.getApplicationContext(), VerifyActivity.class);
          if (msg.obj != null) {
            intent.putExtra("idcard", (IDCardInfo) msg.obj);
          }
          activity.startActivityForResult(intent, 1001);
        }
        break;
      }
      // id card upload failed
      case 10018:
        activity.showToast("上传身份证失败,请重试!");
        break;
      // license ready, open the scanner for the side in msg.obj
      case -100:
        Intent intent = new Intent(activity.getApplicationContext(), IDCardScanActivity.class);
        // msg.obj is the Integer side sent by LicenseCheckTask, 0 for the front and 1 for the
        // back. The scan result comes back under request code 1000.
        intent.putExtra("side", ((Integer) msg.obj).intValue());
        intent.putExtra("isvertical", true);
        activity.startActivityForResult(intent, 1000);
        break;
      // show the saved image
      case -102: {
        Bundle data = msg.getData();
        if (data != null) {
          // These keys match the ones ImageSaveTask sets, and the flag picks the front or the back
          // image view.
          boolean isFront = data.getBoolean("isFront");
          Bitmap bitmap = data.getParcelable("bitmap");
          if (isFront) {
            activity.frontImg.setImageBitmap(bitmap);
          } else {
            activity.backImg.setImageBitmap(bitmap);
          }
        }
        break;
      }
      // camera could not be opened
      case -101:
        activity.showToast("打开摄像头失败!");
      default:
        break;
    }
    activity.hideLoading();
  }

}
