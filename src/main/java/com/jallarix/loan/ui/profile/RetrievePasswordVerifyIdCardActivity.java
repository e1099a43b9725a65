/*
 * Id card step of password recovery. It starts a 60-second SMS captcha countdown as soon as it
 * opens, lets the user request a new code for the intent's phone, then sends the phone, typed
 * captcha and typed id card number to ProfileManager.queryTriple. The presenter and the countdown
 * share this screen's handler. onDestroy releases the presenter and then clears the handler's
 * queue.
 */
package com.jallarix.loan.ui.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;

/**
 * 找回密码 - 验证身份证
 */
public class RetrievePasswordVerifyIdCardActivity extends BaseActivity implements View.OnClickListener {

    private View contentView;
    private TextView nextButton;
    private ImageView backButton;
    /**
     * Package-private, like countDownText, phone, captcha, idCard and countDownSeconds, so other
     * classes in this package can read and change them.
     */
    TextView sendCaptchaButton;
    private EditText idCardEt;
    private EditText captchaEt;
    TextView countDownText;

    String phone;
    String captcha;
    String idCard;

    private ProfileManager presenter;

    /**
     * startCountDown sets this back to 60 each time it runs.
     */
    int countDownSeconds = 60;
    private Handler handler = new RetrievePasswordVerifyHandler(this);

    private void initViews() {
        nextButton = (TextView) findViewById(R.id.retrieve_password_verify_id_card_next);
        backButton = (ImageView) findViewById(R.id.retrieve_password_verify_id_card_back);
        sendCaptchaButton = (TextView) findViewById(R.id.retrieve_password_verify_id_card_send_captcha);
        idCardEt = (EditText) findViewById(R.id.retrieve_password_verify_id_card_no);
        captchaEt = (EditText) findViewById(R.id.retrieve_password_verify_id_card_captcha);
        countDownText = (TextView) findViewById(R.id.retrieve_password_verify_id_card_count_down);

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendCaptchaButton.setOnClickListener(this);
    }

    /**
     * Resets countDownSeconds to 60, shows countDownText and posts message 100 to the handler. It
     * needs initViews to have run first, since countDownText is looked up there.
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
        // Adds padding to the existing top padding and keeps the other sides. For example, a top
        // of 0 with padding 24 becomes 24.
        contentView.setPadding(contentView.getPaddingLeft(),
                contentView.getPaddingTop() + padding,
                contentView.getPaddingRight(),
                contentView.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_password_verify_id_card_back:
                finish();
                break;
            case R.id.retrieve_password_verify_id_card_send_captcha:
                // Disabled before the request so repeated taps cannot send more codes. phone is
                // the intent value, or null if the extra was missing.
                sendCaptchaButton.setEnabled(false);
                presenter.checkCode(phone);
                showLoading();
                break;
            case R.id.retrieve_password_verify_id_card_next:
                // Both fields are read before any check, so captcha and idCard always hold the
                // latest input, valid or not.
                captcha = captchaEt.getText().toString();
                idCard = idCardEt.getText().toString();
                // The checks run in this order: captcha empty, then captcha format by
                // AppUtils.isCaptcha, then id card empty. The id card number gets no format check
                // here.
                if (TextUtils.isEmpty(captcha)) {
                    showToast("请输入短信验证码");
                    break;
                } else if (!AppUtils.isCaptcha(captcha)) {
                    showToast("请输入6位数验证码");
                    break;
                } else if (TextUtils.isEmpty(idCard)) {
                    showToast("请输入您实名认证时填写的身份证号");
                    break;
                }

                showLoading();
                presenter.queryTriple(phone, captcha, idCard);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(this).inflate(R.layout.activity_retrieve_password_verify_id_card, null);
        setContentView(contentView);

        presenter = new ProfileManager(handler);
        initViews();

        // This runs before phone is read from the intent. The countdown needs only the views, and
        // phone is first used when send or next is tapped.
        sendCaptchaButton.setEnabled(false);
        startCountDown();

        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        // Drops every queued message, including any pending message 100, then nulls the field.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
