/*
 * Last step of password recovery. It reads phone, captcha and id_card from the launching intent,
 * asks for the new password twice, and sends all four to ProfileManager.queryQuad. When no id card
 * is passed in, the screen shows an SMS captcha row, starts a 60-second countdown right away and
 * lets the user ask for a new code. When an id card is present, that row is hidden and never
 * checked. Submit runs every local check first and calls the presenter only when all of them pass.
 * onDestroy releases the presenter and clears the handler it was given.
 */
package com.jallarix.loan.ui.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;

/**
 * 找回密码
 */
public class RetrievePasswordFinishActivity extends BaseActivity implements View.OnClickListener {

    private View contentView;
    private Button finishButton;
    private ImageView backButton;
    private EditText passwordEt;
    private EditText passwordConfirmEt;

    // SMS captcha, hidden when an id card number was passed in
    private LinearLayout captchaLayout;
    private View captchaDivider;
    TextView sendCaptchaButton;
    private EditText captchaEt;
    TextView countDownText;

    /**
     * Values from the launching intent, each null if its extra is missing. On the captcha path,
     * captcha is replaced by the typed code when the user submits.
     */
    private String phone;
    private String captcha;
    private String idCard;

    private ProfileManager presenter;

    /**
     * Package-private, like sendCaptchaButton and countDownText, so other classes in this package
     * can read and change it. startCountDown resets it to 60.
     */
    int countDownSeconds = 60;
    /**
     * Set in onCreate from whether idCard is empty. onClick uses it to decide whether the captcha
     * field is checked.
     */
    private boolean fromIdCard = false;
    private Handler handler = new RetrievePasswordFinishHandler(this);

    private void initViews() {
        finishButton = (Button) findViewById(R.id.retrieve_password_finish_finish);
        backButton = (ImageView) findViewById(R.id.retrieve_password_finish_back);
        passwordEt = (EditText) findViewById(R.id.retrieve_password_finish_password);
        passwordConfirmEt = (EditText) findViewById(R.id.retrieve_password_finish_password_confirm);

        sendCaptchaButton = (TextView) findViewById(R.id.retrieve_password_finish_send_captcha);
        captchaEt = (EditText) findViewById(R.id.retrieve_password_finish_captcha);
        countDownText = (TextView) findViewById(R.id.retrieve_password_finish_count_down);
        captchaLayout = (LinearLayout) findViewById(R.id.retrieve_password_finish_captcha_ll);
        captchaDivider = findViewById(R.id.retrieve_password_finish_captcha_divider);

        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendCaptchaButton.setOnClickListener(this);
    }

    /**
     * Resets countDownSeconds to 60, shows countDownText and posts message 100 to the handler. It
     * must run after initViews, because countDownText is looked up there.
     */
    final void startCountDown() {
        countDownSeconds = 60;
        countDownText.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(100);
    }

    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    @Override
    protected void setStatusBarPadding(int padding) {
        contentView.setPadding(contentView.getPaddingLeft(),
                contentView.getPaddingTop() + padding,
                contentView.getPaddingRight(),
                contentView.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_password_finish_back:
                finish();
                break;
            case R.id.retrieve_password_finish_send_captcha:
                // Disabled before the request goes out, so repeated taps cannot send more codes
                // while it runs.
                sendCaptchaButton.setEnabled(false);
                presenter.checkCode(phone);
                showLoading();
                break;
            case R.id.retrieve_password_finish_finish:
                // On the id card path the captcha field is hidden, so its checks are skipped and
                // captcha keeps its intent value.
                if (!fromIdCard) {
                    captcha = captchaEt.getText().toString();
                    if (TextUtils.isEmpty(captcha)) {
                        showToast("请输入短信验证码");
                        break;
                    } else if (!AppUtils.isCaptcha(captcha)) {
                        showToast("请输入6位数验证码");
                        break;
                    }
                }

                // Both entries must be non-empty and equal. For example, "abc" and "abd" stop at
                // the mismatch toast. No length or format rule is applied to the password here.
                String password = passwordEt.getText().toString();
                String confirmPassword = passwordConfirmEt.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入新密码");
                    break;
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    showToast("请再次输入新密码");
                    break;
                } else if (!password.equals(confirmPassword)) {
                    showToast("两次密码不一致,请重新输入");
                    break;
                }

                // On the captcha path idCard is empty or null. On the id card path captcha is
                // whatever the intent carried, which may be null.
                presenter.queryQuad(phone, captcha, password, idCard);
                showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(this).inflate(R.layout.activity_retrieve_password_finish, null);
        setContentView(contentView);

        phone = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
        idCard = getIntent().getStringExtra("id_card");

        presenter = new ProfileManager(handler);
        initViews();

        // An empty or missing id_card extra selects the captcha path: the row is shown and the
        // countdown starts at once, with the send button disabled from the start.
        if (TextUtils.isEmpty(idCard)) {
            fromIdCard = false;
            captchaLayout.setVisibility(View.VISIBLE);
            captchaDivider.setVisibility(View.VISIBLE);

            sendCaptchaButton.setEnabled(false);
            startCountDown();
        } else {
            fromIdCard = true;
            captchaLayout.setVisibility(View.GONE);
            captchaDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        // removeCallbacksAndMessages(null) drops every queued message, including any pending
        // message 100, so none reach the destroyed activity. The field is then nulled.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
