/*
 * Screen where the user enters an SMS code. The phone number and the "verifiedData" extra come
 * from the launching intent. Tapping the countdown label asks the ProfileManager to send a code to
 * that phone. The commit button validates the entered code and passes it, with verifiedData, to
 * updateBalance. Results arrive through VerifyPhoneHandler, and startCountdown resets the counter
 * to 90 and posts message 100 to it.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;

public class AddBankVerifyPhoneActivity extends BaseActivity implements View.OnClickListener {

	private EditText captchaEdit;
	private Button commitButton;

	private ProfileManager bankManager;
	private String phone;
	private String verifiedData;

	private Handler handler = new VerifyPhoneHandler(this);
	int countdown = 90;
	TextView countdownText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addbank_verify_phone);
		showTitle("验证手机号");
		initViews();
		bankManager = new ProfileManager(handler);
		phone = getIntent().getStringExtra("phone");
		loadVerifiedData(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bankManager.release();
		// Pending messages, including a queued message 100, are cleared before the handler
		// reference is dropped, so none reach the destroyed screen.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadVerifiedData(intent);
	}

	private void loadVerifiedData(Intent intent) {
		if (intent != null) {
			verifiedData = intent.getStringExtra("verifiedData");
		}
	}

	private void initViews() {
		findViewById(R.id.img_back).setOnClickListener(this);
		commitButton = (Button) findViewById(R.id.commit);
		countdownText = (TextView) findViewById(R.id.captcha_second);
		captchaEdit = (EditText) findViewById(R.id.captcha);
		commitButton.setOnClickListener(this);
		countdownText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.commit:
			String captcha = captchaEdit.getText().toString();
			if (TextUtils.isEmpty(captcha)) {
				showToast("请输入短信验证码");
			} else if (!AppUtils.isValidCaptcha(captcha)) {
				showToast("请输入6位数验证码");
			} else {
				bankManager.updateBalance(captcha, verifiedData);
				showLoading();
			}
			break;
		case R.id.captcha_second:
			// The label is disabled before the request, so repeated taps cannot fire more code
			// requests.
			countdownText.setEnabled(false);
			bankManager.checkCode(phone);
			break;
		}
	}

	final void startCountdown() {
		countdown = 90;
		handler.sendEmptyMessage(100);
	}

}
