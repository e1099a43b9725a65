/*
 * Signs the user in with phone and password through ProfileManager.login, with replies going to
 * LoginHandler, and links to password recovery and registration. Opening the page clears the
 * stored session and cache, and an "extra_name" extra prefills the phone field. A result for
 * request code 101 either loads the user profile or clears the session again. A successful
 * registration result (code 121) closes this page. Calling finish here slides the page out to the
 * bottom.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView loginButton, forgetPasswordView, registerView;
	private ImageView closeButton;
	EditText usernameInput;
	private EditText passwordInput;

	/** 沉浸式状态栏需要将view的padding 距离顶部多出状态栏的高度 **/
	private View rootView;

	ProfileManager requester;
	private Handler handler = new LoginHandler(this);

	@Override
	protected Drawable getTitleBackground() {
		return null;
	}

	@Override
	protected void setStatusBarPadding(int statusHeight) {
		// Adds the status bar height to the current top padding of the manually inflated root, so
		// content starts below the status bar. rootView must be set before this runs.
		rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop()
				+ statusHeight, rootView.getPaddingRight(),
				rootView.getPaddingBottom());
	}

	@Override
	public void finish() {
		// Closes through the base class, then replaces the exit animation with a slide to the
		// bottom; the close button and the registration result both go through here.
		super.finishWithAnimation(false);
		overridePendingTransition(0, R.anim.out_to_bottom);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_login,
				null);
		setContentView(rootView);
		initViews();
		requester = new ProfileManager(handler);

		String username = getIntent().getStringExtra("extra_name");
		if (!TextUtils.isEmpty(username))
			usernameInput.setText(username);
		
		setSwipeBackEnabled(false);
		// Any existing session and cache are cleared every time the page is created.
		requester.clearSession();
		requester.clearCache();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (101 == requestCode) {
			// A non-OK result clears the session; OK shows loading while the profile is requested.
			if (resultCode != RESULT_OK)
				requester.clearSession();
			else {
				showLoading();
				requester.loadUserProfile();
			}
		}
		// Registration was started with code 121, so its success closes the login page as well.
		if (121 == requestCode && resultCode == RESULT_OK){
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requester.release();
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	private void initViews() {
		loginButton = (TextView) findViewById(R.id.login_login_btn);
		forgetPasswordView = (TextView) findViewById(R.id.login_forget_password);
		registerView = (TextView) findViewById(R.id.login_register);
		closeButton = (ImageView) findViewById(R.id.login_close);
		usernameInput = (EditText) findViewById(R.id.login_user_name);
		passwordInput = (EditText) findViewById(R.id.login_user_password);

		// 登录
		loginButton.setOnClickListener(this);
		// 忘记密码
		forgetPasswordView.setOnClickListener(this);
		// 注册登录
		registerView.setOnClickListener(this);
		// 关闭登录页
		closeButton.setOnClickListener(this);
	}

	 private void doLogin() {
		 String username = usernameInput.getText().toString();
		 String password = passwordInput.getText().toString();
		 // Only emptiness is checked, phone first, so one toast reports one problem. The keyboard
		 // is hidden before the loading view appears.
		 if (TextUtils.isEmpty(username))
			 showToast("请输入手机号");
	     else if (TextUtils.isEmpty(password))
	    	 showToast("请输入密码");
		 else {
			 AppUtils.hideSoftInput(this);
			 showLoading();
			 requester.login(username, password);
		 }
	 }

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.login_login_btn:
			doLogin();
			break;
		case R.id.login_forget_password:// 忘记密码按钮
			startActivity(new Intent(this, RetrievePasswordFirstActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
			break;
		case R.id.login_close:// 关闭按钮
			finish();
			break;
		case R.id.login_register:// 注册按钮
			StatService.trackCustomEvent(LoginActivity.this,
					"reg_click_button", "登录页－立即注册");
			Intent regIntent = new Intent(this, RegisterFirstActivity.class);
			// Started for a result so that a successful registration can close this page in
			// onActivityResult.
			LoginActivity.this.startActivityForResult(regIntent, 121);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
			break;
		default:
			break;
		}
	}
}
