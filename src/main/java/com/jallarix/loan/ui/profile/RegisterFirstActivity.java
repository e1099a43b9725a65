/*
 * First registration step: collects a phone number, checks it locally and passes it to
 * ProfileManager.checkMobile. The layout is inflated into rootView so that setStatusBarPadding can
 * push it down below the status bar. onClick answers an empty or malformed number with a toast;
 * otherwise it records a statistics event, sends the check and shows loading. onActivityResult
 * finishes this step with RESULT_OK when request code 100 returns success, which passes that
 * success back to the screen that opened this one.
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
 * Register Step 1
 */
public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;

    private TextView nextButton;

    private ImageView backButton;

    EditText phoneInput;

    private Handler handler = new RegisterFirstHandler(this);

    private ProfileManager presenter;

    private void initViews() {
        nextButton = (TextView) findViewById(R.id.register_first_next);
        backButton = (ImageView) findViewById(R.id.register_first_back);
        phoneInput = (EditText) findViewById(R.id.register_first_phone);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    @Override
    protected void setStatusBarPadding(int height) {
        // Adds the status bar height to the top padding the layout already has and keeps the other
        // three sides. rootView is assigned before setContentView in onCreate, so it is already
        // set if this runs from there.
        rootView.setPadding(rootView.getPaddingLeft(),
                rootView.getPaddingTop() + height,
                rootView.getPaddingRight(),
                rootView.getPaddingBottom());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 100 closes this step. Other request codes and
        // cancelled results leave it open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_first_next:
                String phone = phoneInput.getText().toString();
                // The empty check runs before AppUtils.isPhoneNumber, so a tap shows at most one
                // toast and a blank field never reaches the format check.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (!AppUtils.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号");
                } else {
                    StatService.trackCustomEvent(this, "registerFirst_NextBtnClick", "注册第一页-下一步");
                    presenter.checkMobile(phone);
                    showLoading();
                }
                break;
            case R.id.register_first_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand instead of by id so that rootView can be kept for the
        // padding change above.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_register_first, null);
        setContentView(rootView);
        presenter = new ProfileManager(handler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        handler = null;
    }
}
