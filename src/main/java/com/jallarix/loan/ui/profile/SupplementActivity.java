/*
 * Collects a nickname and an inviter and sends them, together with the mobile extra from the
 * launching intent, to ProfileManager.bindInfo, showing loading while the request runs. The
 * nickname must pass AppUtils.isValidNickname first. onDestroy releases the presenter and then
 * clears the handler's queued messages.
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
import com.jallarix.loan.util.AppUtils;

public class SupplementActivity extends BaseActivity implements View.OnClickListener {

    private EditText nicknameEt;
    private EditText inviterEt;
    private Button okButton;
    /**
     * From the mobile intent extra, or null if it was absent. It is sent unchanged with each
     * submit.
     */
    private String mobile;

    private ProfileManager presenter;

    private Handler handler = new SupplementHandler(this);

    private void initViews() {
        showTitle("补充信息");

        nicknameEt = (EditText) findViewById(R.id.supplement_information_nickname_et);
        inviterEt = (EditText) findViewById(R.id.supplement_information_inviter_et);
        okButton = (Button) findViewById(R.id.supplement_information_ok_btn);
        okButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    /**
     * Only the nickname is checked. The inviter is sent as typed, even when empty. The toast
     * states the rule to the user: Chinese, English and digits allowed, not digits alone, 4 to 20
     * characters.
     */
    private void submit() {
        String nickname = nicknameEt.getText().toString();
        String inviter = inviterEt.getText().toString();

        if (TextUtils.isEmpty(nickname)) {
            showToast("请输入昵称");
        } else if (!AppUtils.isValidNickname(nickname)) {
            showToast("支持中英文、数字组合，不支持纯数字，限长4-20个字符");
        } else {
            // The request is sent first and loading is shown right after. Nothing here stops a
            // second tap from sending another request.
            presenter.bindInfo(mobile, nickname, inviter);
            showLoading();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.supplement_information_ok_btn:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supplement_information);

        // The presenter is created after initViews; this is fine because no click can be handled
        // before onCreate returns.
        initViews();
        presenter = new ProfileManager(handler);
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        // Drops any queued messages so none run after destruction, then nulls the field.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
