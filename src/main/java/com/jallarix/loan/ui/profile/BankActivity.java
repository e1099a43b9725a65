/*
 * Shows the user's bound bank card or an empty state. onCreate builds a ProfileManager around
 * BankInfoHandler and opens login when the user is not logged in. Returning from request 8866
 * while still logged out closes the screen. On every resume the profile is read again to switch
 * between the card layout (icon, name, last four digits) and the no-card layout, which hides the
 * change-card link. A back press dismisses the confirm dialog if one is held.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;

public class BankActivity extends BaseActivity {

    LoadingLayout loadingLayout;
    ErrorLayout errorLayout;
    View contentLayout;
    ImageView bankIcon;
    TextView bankNumText;
    TextView bankNameText;
    View noContentLayout;
    private TextView addBankButton;

    UserInfo userInfo;

    ConfirmDialog dialog;
    private ProfileManager bankManager;
    Context context;
    View changeCardView;

    /**
     * Both the loading state and the empty-URI state show default_bank1; icons are cached in
     * memory and on disk and scaled EXACTLY.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_bank1)
            .showImageForEmptyUri(R.drawable.default_bank1)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(0))// 取消渐显效果
            .imageScaleType(ImageScaleType.EXACTLY).build();
    private Handler handler = new BankInfoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        showTitle("我的银行卡");
        context = this;

        bankManager = new ProfileManager(handler);
        initViews();
        if (!bankManager.isLoggedIn())
            openLogin();
    }

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(new BankBackListener(this));
        addBankButton = (TextView) findViewById(R.id.add_bank);
        addBankButton.setOnClickListener(new AddBankCardListener(this));
        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        bankNameText = (TextView) findViewById(R.id.bank_name);
        bankNumText = (TextView) findViewById(R.id.bank_num);
        contentLayout = findViewById(R.id.content_layout);
        noContentLayout = findViewById(R.id.nocontent_layout);
        errorLayout = (ErrorLayout) findViewById(R.id.refresh_error_layout);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        changeCardView = findViewById(R.id.tv_change_card);
        changeCardView.setOnClickListener(new BankCallTipListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume. A user still logged out after request 8866 leaves
        // this screen, while a logged-in user stays and onResume fills the card.
        if (8866 == requestCode) {
            if (!bankManager.isLoggedIn()) {
                finishWithAnimation(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reference is cleared after dismissal, so a later back press does not dismiss it
        // twice.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bankManager != null)
            bankManager.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is read again on every resume, so profile changes made on other screens show
        // up on return.
        userInfo = bankManager.getUserInfo();
        // The card appears only when the profile, bank_info and a non-zero hasSecurebankCard are
        // all present; any missing piece selects the empty layout.
        if (userInfo != null && userInfo.bank_info != null && userInfo.bank_info.hasSecurebankCard != 0) {
            changeCardView.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(userInfo.bank_info.icon, bankIcon, imageOptions);
            bankNameText.setText(userInfo.bank_info.name);
            // Only the last four characters are kept: "1234567890123456" shows as "**** **** ****
            // 3456". A number shorter than four characters leaves the previous text unchanged.
            if (!TextUtils.isEmpty(userInfo.bank_info.card_no) && userInfo.bank_info.card_no.length() >= 4) {
                bankNumText.setText("**** **** **** " + userInfo.bank_info.card_no.substring(userInfo.bank_info.card_no.length() - 4, userInfo.bank_info.card_no.length()));
            }
        } else {
            // INVISIBLE keeps the change-card view's space in the layout, whereas GONE would
            // collapse it.
            changeCardView.setVisibility(View.INVISIBLE);
            noContentLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }


}
