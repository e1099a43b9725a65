/*
 * Edits the user's nickname. It prefills the field from the stored user info, checks the input and
 * sends it through ProfileManager, whose results arrive on a handler bound to this activity. The
 * back button returns RESULT_OK or RESULT_CANCELED depending on the changed flag, so the caller
 * can tell whether to redraw.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.widget.ClearEditText;

public class ModifyNicknameActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText nicknameEdit;
    String nickname;
    boolean changed;

    ProfileManager userManager;
    /**
     * Created at field initialisation so it exists when onCreate passes it to ProfileManager.
     */
    private Handler handler = new ModifyNicknameHandler(this);

    private void initViews() {
        showTitle("昵称");
        findViewById(R.id.img_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.txt_action);
        textView.setVisibility(View.GONE);

        nicknameEdit = (ClearEditText) findViewById(R.id.amn_cet_nickname);
        UserInfo userInfo = userManager.getUserInfo();
        // The field stays empty when there is no user info or no nickname yet.
        if (null != userInfo && !TextUtils.isEmpty(userInfo.nickname)) {
            nicknameEdit.setText(userInfo.nickname);
        }

        Button sureBtn = (Button) findViewById(R.id.amn_btn_sure);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.amn_btn_sure:
                nickname = nicknameEdit.getText().toString();
                // Empty input is caught first with its own message. Anything else must pass
                // AppUtils.isValidNickname before a request is sent.
                if (TextUtils.isEmpty(nickname)) {
                    showToast("昵称不能为空");
                } else if (!AppUtils.isValidNickname(nickname)) {
                    showToast("昵称支持中英文、数字组合，不支持纯数字，限长4-20个字符");
                } else {
                    // A loading indicator is shown before the request; what follows depends on the
                    // handler's response.
                    showLoading();
                    userManager.loadBanks(nickname);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        userManager = new ProfileManager(handler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and the handler reference, so no late response reaches the
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        userManager.release();
    }
}
