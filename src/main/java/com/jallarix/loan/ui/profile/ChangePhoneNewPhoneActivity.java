/*
 * Collects a new phone number and an SMS verification code, checks both locally, and passes them
 * to a ProfileManager that reports back through this activity's handler. onCreate inflates the
 * layout and wires clicks in initViews, then builds the presenter around that same handler. The
 * send-code and next buttons each validate the phone field first, then call the presenter and show
 * a loading indicator. startCountDown resets the counter and shows the countdown text; nothing in
 * this class calls it. onDestroy releases the presenter and empties the handler's queue.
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

public class ChangePhoneNewPhoneActivity extends BaseActivity implements View.OnClickListener {
    TextView sendCaptchaText;
    TextView countDownText;
    private EditText phoneEdit;
    private EditText captchaEdit;
    private Button nextButton;
    /**
     * Set only by the next-button branch. The send-code branch uses a local variable of the same
     * name, so requesting a code leaves this field unchanged.
     */
    String phone;

    /**
     * Every startCountDown call puts this back to 60, so a new countdown starts from the full
     * value instead of picking up a partly elapsed one.
     */
    int countDown = 60;
    ProfileManager presenter;

    private Handler handler = new ChangePhoneNewPhoneHandler(this);

    private void initViews() {
        showTitle("\u66f4\u6362\u624b\u673a\u53f7");

        nextButton = (Button) findViewById(R.id.change_phone_new_phone_next);
        sendCaptchaText = (TextView) findViewById(R.id.change_phone_new_phone_send_captcha);
        countDownText = (TextView) findViewById(R.id.change_phone_new_phone_count_down);
        phoneEdit = (EditText) findViewById(R.id.change_phone_new_phone_phone_et);
        captchaEdit = (EditText) findViewById(R.id.change_phone_new_phone_captcha);

        nextButton.setOnClickListener(this);
        sendCaptchaText.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    // The handler ticks the countdown once message 100 arrives
    final void startCountDown() {
        countDown = 60;
        countDownText.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.change_phone_new_phone_send_captcha: {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    break;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                    break;
                }
                // Disabled before the request goes out, so repeated taps cannot ask for a second
                // code. Nothing in this class enables it again.
                sendCaptchaText.setEnabled(false);

                presenter.checkCode(phone);
                showLoading();
                break;
            }
            case R.id.change_phone_new_phone_next: {
                phone = phoneEdit.getText().toString();
                String captcha = captchaEdit.getText().toString();
                // The checks run in this order: phone empty, phone format, captcha empty, captcha
                // format. The first one that fails shows its toast and breaks out, so the
                // presenter is called only when all four pass.
                if (TextUtils.isEmpty(phone)) {
                    showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    break;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                    break;
                }
                if (TextUtils.isEmpty(captcha)) {
                    showToast("\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801");
                    break;
                }
                if (!AppUtils.isVerifyCode(captcha)) {
                    showToast("\u8bf7\u8f93\u51656\u4f4d\u6570\u9a8c\u8bc1\u7801");
                    break;
                }

                presenter.changePassword(phone, captcha);
                showLoading();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_new_phone);

        initViews();

        // Created after initViews. Clicks cannot be delivered until onCreate returns, so the
        // listeners never run with a null presenter.
        presenter = new ProfileManager(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.release();
        // Removes every pending message and posted runnable, such as a queued countdown tick,
        // before the field is cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
