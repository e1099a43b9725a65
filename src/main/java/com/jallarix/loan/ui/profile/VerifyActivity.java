/*
 * Collects a name and an ID number for real-name verification, with an SMS code row that is hidden
 * when verify_info.isSmsCode is "0" and shown otherwise. The listeners built in initViews drive
 * going back, retrying, sending the code and submitting. ProfileManager is given the same
 * VerifyHandler that runs the resend countdown as message -100. onDestroy saves remainingMillis to
 * preferences while that message is pending, and refreshCodeState reads the saved value as an end
 * time in milliseconds to resume the countdown. If the user is no longer logged in, onResume
 * finishes the screen.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.analytics.PreferenceStore;
import com.jallarix.loan.analytics.SharedPrefManager;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.IDCardInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

public class VerifyActivity extends BaseActivity {
	
	Context context;
	
	EditText idEdit, codeEdit, nameEdit;
	TextView getCodeButton, mobileLabel;
	String from;
	private Button commitButton;
	View codeLayout;
	ErrorLayout errorLayout;
	LoadingLayout loadingLayout;
	/**
	 * Shared preference store that carries the countdown's end time across instances of this
	 * screen.
	 */
	private PreferenceStore prefs;
	ProfileManager userModel;
	
	/**
	 * Starts at -1 and is saved in onDestroy only when it is positive. Nothing in this class
	 * writes it.
	 */
	long remainingMillis = -1;
	/**
	 * Created with the activity itself, so it is ready before onCreate passes it to
	 * ProfileManager.
	 */
	Handler handler = new VerifyHandler(this);
 
	private void handleIntent(Intent intent) {
		if (intent != null) {
			// The "from" extra names the screen that opened this one, for example
			// WithDrawActivity's simple class name.
			pageTitle = intent.getStringExtra("from");
		}
	}
	
	/**
	 * The caller receives RESULT_CANCELED with no data. WithDrawActivity finishes itself on any
	 * result other than OK.
	 */
	final void cancelAndFinish() {
		setResult(RESULT_CANCELED, null);
		finish();
	}
	
	/**
	 * The button stays disabled while the countdown runs. The handler receives the seconds as the
	 * message object.
	 */
	void startCountdown(int seconds) {
		getCodeButton.setEnabled(false);
		Message msg3 = handler.obtainMessage(-100);        
		msg3.obj = seconds;   
		handler.sendMessage(msg3);
	}
	
	private void initViews() {
		showTitle("实名认证");
		findViewById(R.id.img_back).setOnClickListener(new VerifyButtonListener(this));
		idEdit = (EditText) findViewById(R.id.id_edit);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		codeLayout = findViewById(R.id.code_parent);
		getCodeButton = (TextView) findViewById(R.id.btn_getcode);
		mobileLabel = (TextView) findViewById(R.id.mobile_label);
		mobileLabel.setVisibility(View.INVISIBLE);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		commitButton = (Button) findViewById(R.id.commit);
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
		// The error layout's fix action, the submit button and the send-code button each get their
		// own listener bound to this activity.
		errorLayout.setFixActionLisener(new VerifyConfirmListener(this));
		commitButton.setOnClickListener(new VerifySubmitListener(this));
		getCodeButton.setOnClickListener(new VerifySendCodeListener(this));
		// Any name or ID number passed in the idcard extra pre-fills the form, and empty fields
		// are skipped.
		IDCardInfo idcInfo = (IDCardInfo) getIntent().getSerializableExtra("idcard");
		if (idcInfo != null) {
			if (!TextUtils.isEmpty(idcInfo.name)) {
				nameEdit.setText(idcInfo.name);
			}
			if (!TextUtils.isEmpty(idcInfo.identity_card)) {
				idEdit.setText(idcInfo.identity_card);
			}
		}
	}
	
	/**
	 * Needs prefs, the views and userModel to be set, which is why onCreate calls it last. Without
	 * cached verify info it shows the loading layout and asks ProfileManager to load the profile.
	 */
	final void refreshCodeState() {
		if (userModel.getUserInfo() != null && userModel.getUserInfo().verify_info != null) {
			if ("0".equals(userModel.getUserInfo().verify_info.isSmsCode)) {
				codeLayout.setVisibility(View.GONE);
			}else {
				codeLayout.setVisibility(View.VISIBLE);
				long time = System.currentTimeMillis();
				// If nothing is stored, the default is the current time, which fails the check
				// below, so no countdown starts.
				time = prefs.getLong("get_verify_code_time_interval", time);
				long curTime = System.currentTimeMillis();
				// resume a countdown that is still running
				if (time > curTime + 1000L) {
					// If the stored end time is now + 45,500 ms, this resumes at 45 seconds. End
					// times within one second of now, or already past, are ignored.
					startCountdown((int) ((time - curTime) / 1000));
				}
			}
		}else {
			loadingLayout.show();
			userModel.loadUserProfile();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cancelAndFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify);
		this.context = this;
		prefs = SharedPrefManager.getInstance();
		initViews();
		// Created after initViews and before refreshCodeState, which reads from it.
		userModel = new ProfileManager(handler);
		handleIntent(getIntent());
		refreshCodeState();
	}

	@Override
	protected void onDestroy() {
		// A pending -100 message means a countdown is still ticking. It is removed so it cannot
		// tick after destruction.
		if (handler.hasMessages(-100)) {// persist the running countdown
			handler.removeMessages(-100);
			if (remainingMillis > 0) {
				prefs.setLong("get_verify_code_time_interval", remainingMillis);
				prefs.commit();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (userModel.isLoggedIn()) {
			// A visible error layout means an earlier profile load failed, so returning to the
			// screen retries the load.
			if (errorLayout != null
					&& errorLayout.getVisibility() == View.VISIBLE && loadingLayout != null && userModel != null) {
				loadingLayout.show();
				userModel.loadUserProfile();
			}
		}else {
			finish();
		}
	}
}
