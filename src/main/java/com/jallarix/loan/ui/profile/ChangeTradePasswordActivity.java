/*
 * Runs a three-step flow for changing the trade password on a single GridPasswordView. The `step`
 * field decides both what showStep displays and what submit does with the current entry. Step 0
 * sends the old password to the presenter. Step 1 stores the new password locally and moves to
 * step 2. Step 2 checks that the confirmation matches and sends the old and new passwords
 * together. Back navigation, from the toolbar or the system back key, moves back one step and only
 * closes the screen from step 0.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;

public class ChangeTradePasswordActivity extends BaseActivity implements View.OnClickListener {
    GridPasswordView passwordView;
    private Button okButton;
    private LinearLayout forgetPasswordLayout;
    private TextView customServiceText;
    private TextView hintText;

    // 0: verify old password, 1: enter new password, 2: confirm new password
    private int step = 0;
    /**
     * Kept from step 0 so that step 2 can send it along with the new password to saveSetting.
     */
    private String oldPassword;
    /**
     * Read at step 1 and compared at step 2. Stepping back to step 1 does not clear it; it is
     * overwritten only when step 1 is submitted again.
     */
    private String newPassword;
    private String confirmPassword;
    private ProfileManager presenter;
    private Handler handler = new ChangeTradePasswordHandler(this);

    private void initViews() {
        showTitle("\u4fee\u6539\u4ea4\u6613\u5bc6\u7801");

        passwordView = (GridPasswordView) findViewById(R.id.change_trade_password_password_et);
        okButton = (Button) findViewById(R.id.change_trade_password_ok_btn);
        forgetPasswordLayout = (LinearLayout) findViewById(R.id.change_trade_password_forget_password);
        customServiceText = (TextView) findViewById(R.id.change_trade_password_custom_service);
        hintText = (TextView) findViewById(R.id.change_trade_password_hint);

        okButton.setOnClickListener(this);
        customServiceText.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        showStep(0);
        // Keeps the soft keyboard visible, since the grid view is the only input and showStep
        // forces focus onto it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Every step change wipes the grid, so any entry left on screen belongs only to the step being
     * shown. Steps 0 and 1 label the button as a next step, and step 2 labels it as the confirm
     * action. The forgot-password area appears only at step 0.
     */
    void showStep(int step) {
        passwordView.forceInputViewGetFocus();
        this.step = step;
        passwordView.clearPassword();
        switch (this.step) {
            case 0:
                okButton.setText(R.string.next_step);
                forgetPasswordLayout.setVisibility(View.VISIBLE);
                hintText.setText("\u8bf7\u5148\u8f93\u5165\u65e7\u5bc6\u7801\u8fdb\u884c\u9a8c\u8bc1");
                break;
            case 1:
                okButton.setText(R.string.next_step);
                forgetPasswordLayout.setVisibility(View.GONE);
                hintText.setText("\u8bf7\u8bbe\u7f6e\u65b0\u4ea4\u6613\u5bc6\u7801");
                break;
            case 2:
                okButton.setText(R.string.ok);
                forgetPasswordLayout.setVisibility(View.GONE);
                hintText.setText("\u8bf7\u518d\u6b21\u786e\u8ba4\u65b0\u4ea4\u6613\u5bc6\u7801");
                break;
        }
    }

    /**
     * Example: at step 2, back calls showStep(1), which clears the grid so the new password must
     * be typed again. At step 0, back finishes the activity instead.
     */
    private void back() {
        if (step > 0) {
            showStep(step - 1);
        } else {
            finish();
        }
    }

    /**
     * Nothing in this class moves from step 0 to step 1. showStep is package-private, so that move
     * after requestCode is left to code outside this class.
     */
    private void submit() {
        switch (step) {
            case 0:
                oldPassword = passwordView.getPassWord();
                if (TextUtils.isEmpty(oldPassword)) {
                    showToast("\u8bf7\u8f93\u5165\u539f\u4ea4\u6613\u5bc6\u7801");
                    break;
                }
                // Entries shorter than 6 characters are rejected. For example, "12345" stops here
                // with a toast, and a 6-character entry goes on.
                if (oldPassword.length() < 6) {
                    showToast("\u8bf7\u8f93\u51656\u4f4d\u5bc6\u7801");
                    break;
                }

                presenter.requestCode(oldPassword);
                showLoading();
                break;
            case 1:
                newPassword = passwordView.getPassWord();
                if (TextUtils.isEmpty(newPassword)) {
                    showToast("\u8bf7\u8f93\u5165\u65b0\u4ea4\u6613\u5bc6\u7801");
                    break;
                }
                if (newPassword.length() < 6) {
                    showToast("\u8bf7\u8f93\u51656\u4f4d\u4ea4\u6613\u5bc6\u7801");
                    break;
                }
                // No presenter call at this step. The new password is only held in memory until it
                // is confirmed.
                showStep(2);
                break;
            case 2:
                confirmPassword = passwordView.getPassWord();
                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast("\u8bf7\u518d\u6b21\u8f93\u5165\u65b0\u4ea4\u6613\u5bc6\u7801");
                    break;
                }
                if (confirmPassword.length() < 6) {
                    showToast("\u8bf7\u8f93\u51656\u4f4d\u5bc6\u7801");
                    break;
                }
                // Compared against the stored newPassword, not against anything still on screen,
                // because showStep cleared the grid when step 2 began.
                if (!newPassword.equals(confirmPassword)) {
                    showToast("\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4,\u8bf7\u91cd\u65b0\u8f93\u5165");
                    break;
                }

                presenter.saveSetting(oldPassword, newPassword);
                showLoading();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.change_trade_password_ok_btn:
                submit();
                break;
            case R.id.change_trade_password_custom_service:
                // Removes the dashes before building the tel: URI. ACTION_DIAL opens the dialer
                // with the number filled in and does not place the call.
                String number = "400-000-0000".replaceAll("-", "");
                Uri uri = Uri.parse("tel:" + number);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_trade_password);
        initViews();

        presenter = new ProfileManager(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.release();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
