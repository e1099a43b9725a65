/*
 * Drives the first step of changing the phone number. It ticks the captcha resend countdown once
 * per second and reacts to the results of sending a captcha and checking it. A successful send
 * starts the countdown. A failed send re-enables the send button. A passed check opens the
 * new-phone screen with a slide-in animation.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;

class ChangePhoneFirstHandler extends Handler {
	final ChangePhoneFirstActivity activity;
	
	ChangePhoneFirstHandler(ChangePhoneFirstActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// The value is shown before it is decremented, so a start of 60 displays 60 down to 0.
			// The tick after 0 takes the count to -1, hides the text and re-enables sending.
			activity.countDownText.setText("(" + String.valueOf(activity.countDownSeconds) + ")");
			activity.countDownSeconds--;
			if (activity.countDownSeconds < 0) {
				activity.countDownText.setVisibility(View.GONE);
				activity.sendCaptchaText.setEnabled(true);
			}else {
				// Each tick schedules the next one a second later, and that stops once the count
				// goes negative.
				sendEmptyMessageDelayed(100, 1000L);
			}
			break;
		
		case 60027:
			activity.hideLoading();
			activity.showToast("发送验证码成功");
			activity.startCountDown();
			break;
			
		case 60028:
			activity.hideLoading();
			// Sending is re-enabled so the user can retry after a failed send.
			activity.sendCaptchaText.setEnabled(true);
			String msg1 = msg.getData().getString("error_message");
			if (!TextUtils.isEmpty(msg1)) {
				activity.showToast(msg1);
			}else {
				activity.showToast("发送验证码失败");
			}
			break;
			
		case 60029:
			activity.hideLoading();
			activity.startActivity(new Intent(activity, ChangePhoneNewPhoneActivity.class));
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
			break;

		case 60030:
			activity.hideLoading();
			String msg2 = msg.getData().getString("error_message");
			if (!TextUtils.isEmpty(msg2)) {
				activity.showToast(msg2);
			}else {
				activity.showToast("验证码校验失败");
			}
			break;
		}
		super.handleMessage(msg);
	}
}
