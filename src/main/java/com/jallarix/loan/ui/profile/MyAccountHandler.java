/*
 * Handles the results of the avatar upload and of the profile load on the account screen, toasting
 * each outcome, and hides the loading view after every message.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jallarix.loan.model.common.UpLoadPic;

class MyAccountHandler extends Handler {
	final MyAccountActivity activity;

	MyAccountHandler(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {		
		switch (msg.what) {
		case 10011:
			activity.showToast("上传图像成功");
			UpLoadPic mUpLoadPic = (UpLoadPic) msg.obj;
			// Only a non-empty returned url shows the local personicon.jpg from tempDir as the
			// avatar and sets nicknameChanged.
			if (!TextUtils.isEmpty(mUpLoadPic.url)) {
				ImageLoader.getInstance().displayImage("file://" + MyAccountActivity.tempDir + "personicon.jpg" ,activity.avatarView);
				activity.nicknameChanged = true;
			}
			break;
		case 10012:
			activity.showToast("上传图像失败");
			break;

		case 60115:
			activity.refreshProfile();
			break;

		case 60116:
			activity.showToast("获取信息失败");
			break;
		default:
			break;
		}
		activity.hideLoading();
	}
}
