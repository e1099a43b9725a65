/*
 * Changes the login password. The user enters the old password and the new one twice, the fields
 * are checked on the device, and only then are the old and new passwords sent through
 * ProfileManager.queryAccount while the loading state is shown. The handler given to
 * ProfileManager is cleared when the screen is destroyed.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;

/**
 * 修改登录密码
 */
public class ChangeLoginPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button okButton;
    ProfileManager api;
    /**
     * Built with this activity when the object is constructed, before api exists, so it is ready
     * when onCreate passes it to ProfileManager.
     */
    private Handler handler = new ChangeLoginPasswordHandler(this);

    private void initViews() {
        showTitle("修改登录密码");

        oldPasswordEdit = (EditText) findViewById(R.id.change_login_password_old_password_et);
        newPasswordEdit = (EditText) findViewById(R.id.change_login_password_new_password_et);
        confirmPasswordEdit = (EditText) findViewById(R.id.change_login_password_new_password_confirm_et);
        okButton = (Button) findViewById(R.id.change_login_password_ok_btn);

        findViewById(R.id.img_back).setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Checks stop at the first problem: empty old password, empty new password, empty
     * confirmation, then a mismatch. The confirmation is compared exactly, so a trailing space
     * counts as a difference.
     */
    private void submitPasswordChange() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();

        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原登录密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新的登录密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showToast("请再次输入新的登录密码");
        } else {
            if (!newPassword.equals(confirmPassword)) {
                showToast("两次密码不一致,请重新输入");
            } else {
                api.queryAccount(oldPassword, newPassword);
                showLoading();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            /* 提交修改 */
            case R.id.change_login_password_ok_btn:
                submitPasswordChange();
                break;

            /* 返回 */
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_password);
        initViews();
        api = new ProfileManager(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the manager and drops pending handler messages so nothing queued reaches the
        // destroyed screen, then clears the handler field.
        api.release();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
