/*
 * Second registration step for the phone passed from step one. It collects the SMS code, a
 * password and its confirmation, a nickname and an optional inviter code, and sends them to
 * ProfileManager.register. onCreate inflates the layout into rootView and sets adjust-pan input
 * mode. It then wires the views, reads the phone extra, creates the presenter and starts a
 * 60-second countdown that keeps the resend button off. A resend tap calls presenter.checkCode for
 * the same phone.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.widget.ConfirmDialog;

/**
 * Register Step 2
 */
public class RegisterSecondActivity extends BaseActivity implements View.OnClickListener {

    String phone;

    private View rootView;

    private TextView finishButton;

    private ImageView backButton;

    private EditText captchaInput;

    TextView resendCaptchaButton;

    private EditText passwordInput;

    private EditText passwordConfirmInput;

    private EditText nicknameInput;

    private EditText inviterCodeInput;

    private CheckBox protocolCheckBox;

    private TextView protocolLink;

    TextView countDownText;

    /**
     * Seconds left on the resend countdown. startCountDown sets it back to 60 each time it starts.
     */
    int countDown = 60;

    private Handler handler = new RegisterSecondHandler(this);

    ConfirmDialog dialog;

    private View inviterCodeLayout;

    private View inviterCodeIcon;

    private void initViews() {
        finishButton = (TextView) findViewById(R.id.register_second_finish);
        backButton = (ImageView) findViewById(R.id.register_second_back);
        captchaInput = (EditText) findViewById(R.id.register_second_captcha);
        resendCaptchaButton = (TextView) findViewById(R.id.register_second_resend_captcha);
        passwordInput = (EditText) findViewById(R.id.register_second_password);
        passwordConfirmInput = (EditText) findViewById(R.id.register_second_password_confirm);
        nicknameInput = (EditText) findViewById(R.id.register_second_nickname);
        inviterCodeInput = (EditText) findViewById(R.id.register_second_inviter_code);
        protocolCheckBox = (CheckBox) findViewById(R.id.register_second_check_box);
        protocolLink = (TextView) findViewById(R.id.register_second_protocol);
        countDownText = (TextView) findViewById(R.id.register_second_count_down);

        inviterCodeLayout = findViewById(R.id.ars_ll_i);
        inviterCodeIcon = findViewById(R.id.ars_iv_i);

        inviterCodeIcon.setOnClickListener(inviterCodeClickListener);

        // With a non-empty invit_code extra, the inviter row is shown, its icon is enabled and the
        // field is prefilled. Without one, the row is hidden and the icon disabled, so register
        // receives an empty inviter code.
        String inviterCode = getIntent().getStringExtra("invit_code");
        if (!TextUtils.isEmpty(inviterCode)) {
            inviterCodeLayout.setVisibility(View.VISIBLE);
            inviterCodeIcon.setEnabled(true);
            inviterCodeInput.setText(inviterCode);
        } else {
            inviterCodeLayout.setVisibility(View.GONE);
            inviterCodeIcon.setEnabled(false);
        }

        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resendCaptchaButton.setOnClickListener(this);
        protocolLink.setOnClickListener(this);
        // The agreement box starts checked, so the agreement check in onClick passes unless the
        // user unticks it.
        protocolCheckBox.setChecked(true);
    }

    private View.OnClickListener inviterCodeClickListener = new InviteHintClickListener(this);

    /**
     * The timer runs 60 * 1000 = 60,000 ms in 1,000 ms ticks, 60 ticks, which matches countDown
     * starting at 60.
     */
    private CountDownTimer countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);

    /**
     * Must run after initViews, because it uses countDownText and resendCaptchaButton. onCreate
     * calls it last for that reason.
     */
    final void startCountDown() {
        countDown = 60;
        countDownText.setVisibility(View.VISIBLE);
        resendCaptchaButton.setEnabled(false);
        countDownTimer.start();
    }

    ProfileManager presenter;

    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    @Override
    protected void setStatusBarPadding(int height) {
        rootView.setPadding(rootView.getPaddingLeft(),
                rootView.getPaddingTop() + height,
                rootView.getPaddingRight(),
                rootView.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_second_finish:
                String captcha = captchaInput.getText().toString();
                String password = passwordInput.getText().toString();
                String passwordConfirm = passwordConfirmInput.getText().toString();
                String nickname = nicknameInput.getText().toString();
                String inviterCode = inviterCodeInput.getText().toString();
                // Checks run in this order: code empty, code format, password empty, password
                // length, confirmation empty, nickname empty, nickname format, passwords equal,
                // agreement ticked. The first failure shows its toast and stops the rest. For
                // example, a valid code with a 5-character password fails at the length check
                // before the confirmation is looked at.
                if (TextUtils.isEmpty(captcha)) {
                    showToast("请输入短信验证码");
                } else if (!AppUtils.isValidCaptcha(captcha)) {
                    showToast("请输入6位数验证码");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("请输入登录密码");
                } else if (password.length() < 6 || password.length() > 16) {
                    showToast("密码长度为6-16位数字字母组合");
                } else if (TextUtils.isEmpty(passwordConfirm)) {
                    showToast("请再次输入登录密码");
                } else if (TextUtils.isEmpty(nickname)) {
                    showToast("请设置昵称");
                } else if (!AppUtils.isValidNickname(nickname)) {
                    showToast("昵称支持中英文、数字组合，不支持纯数字，限长4-20个字符");
                } else if (!password.equals(passwordConfirm)) {
                    showToast("两次密码不一致,请重新输入");
                } else if (!protocolCheckBox.isChecked()) {
                    showToast("请确认同意《示例助手用户注册协议》");
                } else {
                    //注册第二页点击完成按钮
                    StatService.trackCustomEvent(this, "registerSecond_finishBtnClick", "注册第二页-完成");
                    // The inviter code is sent exactly as it is in the field, which is an empty
                    // string when the inviter row was hidden.
                    presenter.register(phone, password, captcha, nickname, inviterCode);
                    showLoading();
                }
                break;
            case R.id.register_second_back:
                finish();
                break;
            case R.id.register_second_resend_captcha:
                //注册第二页点击发送短信按钮
                StatService.trackCustomEvent(this, "registerSecond_captchaBtnClick", "注册第二页-发送短信");
                // The button is disabled at once, so a second tap cannot send another request
                // while this one is pending.
                resendCaptchaButton.setEnabled(false);
                presenter.checkCode(phone);
                showLoading();
                break;
            case R.id.register_second_protocol:
                // The agreement is a page bundled in the app's assets, shown in H5Activity with a
                // fixed title.
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("url", "file:///android_asset/registrationAgreement.html")
                        .putExtra("title", "示例助手用户注册协议"));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_register_second, null);
        setContentView(rootView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
        phone = getIntent().getStringExtra("phone");
        presenter = new ProfileManager(handler);
        startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        // Pending messages are removed from the handler before it is dropped, and the timer is
        // cancelled, so neither runs against this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        countDownTimer.cancel();
    }
}
