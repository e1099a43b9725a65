/*
 * Handles start screen messages: what 1 skips the ad, 10005 shows an ad banner, and 10006 logs a
 * fetch failure at debug level.
 */
package com.jallarix.loan;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.model.home.BannerInfo;
import com.jallarix.loan.util.Logger;

class StartMessageHandler extends Handler {

	final StartActivity activity;

	StartMessageHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.skipAd();
			break;
		case 10005:
			BannerInfo info = (BannerInfo) message.obj;
			// The ad loads only for a non-null banner with a non-empty image URL, and the banner
			// is kept as the image view's tag.
			if(info != null && !TextUtils.isEmpty(info.imageurl)) {
				activity.loadAdImage(info.imageurl);
				activity.adImage.setTag(info);
			}
			break;
		case 10006:
			Logger.debug("获取失败");
			break;
		}
	}
}
