/*
 * Drives the second step of changing the phone number. It runs the captcha resend countdown,
 * handles captcha send results, and handles the result of submitting the new number. After a
 * successful change it records the number through the presenter and opens the finish screen with
 * the number as the phone extra. Failures show the server's error_message text or a generic toast.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;

class ChangePhoneNewPhoneHandler extends Handler {
	final ChangePhoneNewPhoneActivity activity;
	
	ChangePhoneNewPhoneHandler(ChangePhoneNewPhoneActivity outerActivity) {
		activity = outerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// Shows the count before decrementing it. From 60 this displays 60 down to 0, then the
			// next tick reaches -1, hides the text and re-enables the send button.
			activity.countDownText.setText("(" + String.valueOf(activity.countDown) + ")");
			activity.countDown--;
			if (activity.countDown < 0) {
				activity.countDownText.setVisibility(View.GONE);
				activity.sendCaptchaText.setEnabled(true);
			}else {
				sendEmptyMessageDelayed(100, 1000L);
			}
			break;
		
		case 60015:
			activity.hideLoading();
			activity.showToast("修改成功");
			// The stored mobile number is updated before the finish screen opens, so later reads
			// see the new number.
			activity.presenter.setMobile(activity.phone);
			activity.startActivity(new Intent(activity, ChangePhoneFinishActivity.class)
			.putExtra("phone", activity.phone));
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
			break;

		case 60016:
			activity.hideLoading();
			String msg1 = msg.getData().getString("error_message");
			if (!TextUtils.isEmpty(msg1)) {
				activity.showToast(msg1);
			}else {
				activity.showToast("修改失败");
			}
			break;

		case 60027:
			activity.hideLoading();
			activity.showToast("发送验证码成功");
			activity.startCountDown();
			break;
			
		case 60028:
			activity.hideLoading();
			// Sending is re-enabled so the user can request another code after a failure.
			activity.sendCaptchaText.setEnabled(true);
			String msg2 = msg.getData().getString("error_message");
			if (!TextUtils.isEmpty(msg2)) {
				activity.showToast(msg2);
			}else {
				activity.showToast("发送验证码失败");
			}
			break;
		}
		
		super.handleMessage(msg);
	}
}
