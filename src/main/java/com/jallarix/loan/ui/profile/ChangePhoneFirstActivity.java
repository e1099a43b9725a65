/*
 * First step of changing the phone number. It shows the account phone from ProfileManager,
 * requests an SMS code for that phone, and submits the entered code through requestAuth.
 * startCountDown resets the count to 60, shows the count-down text and posts message 100 to the
 * same handler that ProfileManager was built with. The send button is disabled when pressed and is
 * not re-enabled in this class.
 */
package com.jallarix.loan.ui.profile;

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

/** 更换手机号 第一步  */
public class ChangePhoneFirstActivity extends BaseActivity implements View.OnClickListener {
    private Button nextButton;
    TextView         sendCaptchaText;
    TextView         countDownText;
    private EditText captchaEdit;
    private TextView phoneText;

    private String phone;
    private ProfileManager api;

    /**
     * Package-visible, and reset to 60 by each call to startCountDown.
     */
    int countDownSeconds = 60;
    private Handler countDownHandler = new ChangePhoneFirstHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_first);

        // Must be created before initViews, which reads the phone from api.getPhone().
        api = new ProfileManager(countDownHandler);
        initViews();
    }

    private void initViews() {
        showTitle("更换手机号");

        nextButton      = (Button)   findViewById(R.id.change_phone_first_next);
        sendCaptchaText = (TextView) findViewById(R.id.change_phone_first_send_captcha);
        countDownText   = (TextView) findViewById(R.id.change_phone_first_count_down);
        captchaEdit     = (EditText) findViewById(R.id.change_phone_first_captcha);
        phoneText       = (TextView) findViewById(R.id.change_phone_first_phone);

        // The phone comes from ProfileManager, not from an intent extra, and the same value is
        // later sent to checkCode.
        phone = api.getPhone();
        phoneText.setText(AppUtils.formatPhone(phone));

        nextButton.setOnClickListener(this);
        sendCaptchaText.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    final void startCountDown() {
        countDownSeconds = 60;
        countDownText.setVisibility(View.VISIBLE);
        countDownHandler.sendEmptyMessage(100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /* 获取短信验证码 */
            case R.id.change_phone_first_send_captcha:
                // Disabled before the request so repeated taps cannot send several codes while one
                // request is pending.
                sendCaptchaText.setEnabled(false);
                api.checkCode(phone);
                showLoading();
                break;

            /* 提交验证码，进下一步 */
            case R.id.change_phone_first_next:
                String captcha = captchaEdit.getText().toString();
                if (TextUtils.isEmpty(captcha)) {
                    showToast("请输入短信验证码");
                } else if (!AppUtils.isValidCaptcha(captcha)) {
                    showToast("请输入6位数验证码");
                } else {
                    showLoading();
                    api.requestAuth(captcha);
                }
                break;

            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the manager and drops queued messages, including any posted by startCountDown,
        // then clears the handler field.
        api.release();
        countDownHandler.removeCallbacksAndMessages(null);
        countDownHandler = null;
    }
}
