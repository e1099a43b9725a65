/*
 * Handles upload replies for UploadWorkCard. After a successful first-slot upload it starts the
 * second slot's upload if one was picked, and otherwise finishes the screen. After the second
 * upload it finishes. On failure it hides the loading indicator and shows a toast; other codes are
 * ignored and the indicator stays up.
 */
package com.jallarix.loan.ui.profile.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.model.common.UpLoadPic;
import com.jallarix.loan.ui.profile.MyAccountActivity;

import java.io.File;

class UploadWorkCardHandler extends Handler {
    final UploadWorkCard card;

    UploadWorkCardHandler(UploadWorkCard card) {
        super();
        this.card = card;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 10011: {
                this.card.hideLoading();
                if(this.card.uploadingBadge) {
                    // After the badge, upload the second picture too if one was picked.
                    if(this.card.workCardSelected) {
                        this.card.uploadService.uploadPic("3", new File(MyAccountActivity.tempDir + "mp.jpg"), this.card.tag);
                        // Clearing uploadingBadge sends the next success to the else branch, which
                        // finishes the screen.
                        this.card.uploadingBadge = false;
                        this.card.showLoading();
                    }
                    else {
                        this.card.finish();
                    }

                    // The reply's url is only printed to standard output. This runs even when the
                    // second upload has already started.
                    UpLoadPic badgePic = (UpLoadPic)msg.obj;
                    if(!TextUtils.isEmpty(badgePic.url)) {
                        System.out.println(badgePic.url + "——————工牌的路径");
                    }
                }
                else {
                    UpLoadPic cardPic = (UpLoadPic)msg.obj;
                    if(!TextUtils.isEmpty(cardPic.url)) {
                        System.out.println(cardPic.url + "——————名片的路径");
                    }

                    this.card.finish();
                }

                return;
            }
            case 10012: {
                this.card.hideLoading();
                // The selection flags stay set, so another submit starts again from the first slot
                // when it was picked.
                this.card.showToast("上传图片失败");
                return;
            }
        }
    }
}
