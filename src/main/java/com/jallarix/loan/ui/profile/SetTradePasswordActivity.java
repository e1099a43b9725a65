/*
 * Two-step entry of a trade password in a GridPasswordView. Step 1 takes the password and step 2
 * asks for it again. Only a matching pair of at least 6 characters goes to
 * ProfileManager.loadLimit, with loading shown. The step field decides the button text, the hint
 * and what OK does. Going back from step 2 returns to step 1 with cleared input, while going back
 * from step 1 closes the screen. The from extra, kept in pageTitle, makes a launch from
 * WithDrawActivity end with RESULT_CANCELED.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;

/**
 * 设置交易密码
 */
public class SetTradePasswordActivity extends BaseActivity implements View.OnClickListener {

    private GridPasswordView passwordView;
    private Button okButton;
    private TextView hintText;

    /**
     * firstPassword is kept while the user is on step 2 and is what gets submitted. secondPassword
     * is used only for the comparison.
     */
    private String firstPassword;
    private String secondPassword;
    ProfileManager presenter;

    /**
     * Holds 1 or 2. setStep changes it and clears the grid each time.
     */
    private int step = 1;
    private Handler handler = new SetTradePasswordHandler(this);

    /**
     * Called from onCreate and onNewIntent, so a reused instance picks up the newer from value. A
     * null intent leaves pageTitle as it was.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            // goBack compares this with WithDrawActivity's simple name; it may be null when the
            // extra is absent.
            pageTitle = intent.getStringExtra("from");
        }
    }

    private void initViews() {
        showTitle("设置交易密码");

        passwordView = (GridPasswordView) findViewById(R.id.set_trade_password_password_et);
        okButton = (Button) findViewById(R.id.set_trade_password_ok_btn);
        hintText = (TextView) findViewById(R.id.set_trade_password_hint);
        okButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        setStep(1);
        // Asks the window to keep the soft keyboard visible whenever this screen has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Clears the grid and refocuses it before changing the texts, so each step starts empty. A
     * value other than 1 or 2 still sets step but leaves the texts unchanged.
     */
    private void setStep(int step) {
        passwordView.clearPassword();
        passwordView.forceInputViewGetFocus();
        this.step = step;
        switch (this.step) {
            case 1:
                okButton.setText(R.string.next_step);
                hintText.setText("请输入交易密码");
                break;
            case 2:
                okButton.setText(R.string.ok);
                hintText.setText("请再次输入交易密码");
                break;
            default:
                break;
        }
    }

    /**
     * From step 2 the user goes back to step 1 and the typed password is wiped. From step 1 the
     * screen finishes, and the result is RESULT_CANCELED only when pageTitle equals
     * WithDrawActivity's simple name.
     */
    private void goBack() {
        if (step > 1) {
            setStep(step - 1);
        } else {
            finish();
            // opened from the withdraw page: report cancellation
            if (WithDrawActivity.class.getSimpleName().equals(pageTitle)) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        }
    }

    /**
     * Step 1 only stores the entry and moves on, and step 2 compares against it. For example,
     * 123456 then 123465 shows the mismatch toast and stays on step 2 with the second entry still
     * in the grid.
     */
    private void onNextStep() {
        switch (step) {
            case 1:
                firstPassword = passwordView.getPassWord();
                if (TextUtils.isEmpty(firstPassword)) {
                    showToast("请输入交易密码");
                } else if (firstPassword.length() < 6) {
                    showToast("请输入6位交易密码");
                } else {
                    setStep(2);
                }
                break;
            case 2:
                secondPassword = passwordView.getPassWord();
                if (TextUtils.isEmpty(secondPassword)) {
                    showToast("请再次输入交易密码");
                } else if (secondPassword.length() < 6) {
                    showToast("请输入6位交易密码");
                } else if (firstPassword.equals(secondPassword)) {
                    presenter.loadLimit(firstPassword);
                    showLoading();
                } else {
                    showToast("两次密码不一致,请重新输入");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.set_trade_password_ok_btn:
                onNextStep();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_trade_password);

        // initViews runs before the presenter exists. It only touches views, and no click can
        // arrive before onCreate returns.
        initViews();
        presenter = new ProfileManager(handler);
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
