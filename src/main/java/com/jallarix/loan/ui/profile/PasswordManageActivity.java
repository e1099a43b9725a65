/*
 * Lets the user reach the login-password page or a trade-password page. Taps on both items and on
 * the back image all go through onClick. The login item opens its page directly. The trade item
 * needs the user profile held by ProfileManager: if it is not loaded, onClick shows loading and
 * asks the presenter to load it, and otherwise openTradePasswordPage decides which page to open.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.BaseActivity;

public class PasswordManageActivity extends BaseActivity implements View.OnClickListener {

    private Handler handler = new PasswordManageHandler(this);

    private RelativeLayout loginPasswordItem;

    private RelativeLayout tradePasswordItem;

    private ProfileManager presenter;

    private void initViews() {
        showTitle("密码管理");
        loginPasswordItem = (RelativeLayout) findViewById(R.id.password_manage_login_password_item);
        tradePasswordItem = (RelativeLayout) findViewById(R.id.password_manage_trade_password_item);
        loginPasswordItem.setOnClickListener(this);
        tradePasswordItem.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    /**
     * Precondition: presenter.getUserInfo() is not null, which onClick checks before calling here.
     * hasTradePassword equal to 1 opens the change page. Any other value, for example 0, opens the
     * set page with a "from" extra holding this class's simple name, "PasswordManageActivity".
     */
    final void openTradePasswordPage() {
        if (presenter.getUserInfo().account_info.hasTradePassword == 1) {
            startActivity(new Intent(this, ChangeTradePasswordActivity.class));
        } else {
            startActivity(new Intent(this, SetTradePasswordActivity.class)
                    .putExtra("from", getClass().getSimpleName()));
        }
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.password_manage_login_password_item:
                startActivity(new Intent(this, ChangeLoginPasswordActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            case R.id.password_manage_trade_password_item:
                // With no profile loaded yet, this tap only starts the profile load and does not
                // open any page in this branch.
                if (presenter.getUserInfo() == null) {
                    showLoading();
                    presenter.loadUserProfile();
                } else {
                    openTradePasswordPage();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manage);
        presenter = new ProfileManager(handler);
        initViews();
    }
}
