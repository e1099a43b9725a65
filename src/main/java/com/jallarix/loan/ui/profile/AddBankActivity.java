/*
 * Form screen for adding a bank card. On creation and on each new intent it records the "from"
 * extra and reads the user profile from the ProfileManager. If no profile is available yet, it
 * shows loading and asks the manager to load it, with results reaching AddBankHandler. Once a
 * profile is present, applyVerifyInfo masks the verified name and may first send the user to ID
 * card upload. The bank and region pickers return their choices through onActivityResult, which
 * keeps the bank code, province and city in fields.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.OpeningBankInfo;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ConfirmDialog;

public class AddBankActivity extends BaseActivity {

    private TextView bankEdit;
    private TextView bankAreaEdit;
    EditText nameEdit;
    EditText cardNumEdit;
    EditText phoneEdit;
    /**
     * This is the chosen bank's code, set from the request 100 result, and it stays null until a
     * bank is picked.
     */
    private Button commitButton;String bankCode;

    String province;
    String city;
    UserInfo userInfo;
    ProfileManager bankManager;
    private String fromPage;

    private Handler handler = new AddBankHandler(this);
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_add_bank);
        showTitle("添加银行卡");
        bankManager = new ProfileManager(handler);
        initViews();
        loadFromIntent(getIntent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bankManager.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFromIntent(intent);
    }

    /**
     * This runs from onCreate, from onNewIntent and after a successful ID upload. A null intent
     * keeps the previous fromPage but still re-reads the profile, and a missing profile leads to a
     * load instead of applyVerifyInfo.
     */
    private void loadFromIntent(Intent intent) {
        if (intent != null) {
            fromPage = intent.getStringExtra("from");
        }
        userInfo = bankManager.getUserInfo();
        if (userInfo == null) {
            showLoading();
            bankManager.loadUserProfile();
        } else {
            applyVerifyInfo();
        }
    }

    final void applyVerifyInfo() {
        if (userInfo.verify_info != null && !TextUtils.isEmpty(userInfo.verify_info.name)) {
            // The last character is masked: a three-character name keeps its first two characters
            // plus "*", and a one-character name becomes just "*". The field is then locked
            // against editing.
            nameEdit.setText(userInfo.verify_info.name.substring(0, userInfo.verify_info.name.length() - 1) + "*");
            nameEdit.setEnabled(false);
        }
        Intent targetIntent = null;
        // ID card audit status "1" or "5" leads to the ID card upload page
        int unVerifyNextVerifyPage = -1;
        if (userInfo.verify_info != null && !TextUtils.isEmpty(userInfo.verify_info.identityCardAuditStatus)) {
            switch (userInfo.verify_info.identityCardAuditStatus) {
                case "1":
                    unVerifyNextVerifyPage = 0;
                    break;
                case "5":
                    unVerifyNextVerifyPage = 1;
                    break;
            }
            // Statuses "1" and "5" both open the same upload screen; any other status leaves the
            // value at -1, so nothing opens.
            switch (unVerifyNextVerifyPage) {
                case 0:
                case 1:
                    targetIntent = new Intent(this, UploadIDCardActivity.class);
                    break;
            }
        }
        // Request code 103 lets onActivityResult either reload the profile after the upload or
        // close this screen.
        if (targetIntent != null)
            startActivityForResult(targetIntent, 103);
    }

    final void cancelAndFinish() {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(new AddBankClickListener(this));
        cardNumEdit = (EditText) findViewById(R.id.cardnum_edit);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        bankEdit = (TextView) findViewById(R.id.bank_edit);
        bankAreaEdit = (TextView) findViewById(R.id.bank_area_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        commitButton = (Button) findViewById(R.id.commit);
        commitButton.setOnClickListener(new AddBankSubmitListener(this));
        findViewById(R.id.name_hint).setOnClickListener(new AddBankTipListener(this));
        findViewById(R.id.phone_hint).setOnClickListener(new AddBankPhoneTipListener(this));
        findViewById(R.id.bank_parent).setOnClickListener(new OpeningBankListener(this));
        findViewById(R.id.bank_area_parent).setOnClickListener(new BankCityListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This is the bank picker result. It shows the bank name, stores its code, and shows
            // the bank's bind tips in a confirm dialog when they are present.
            case 100:
                if (data != null) {
                    // When data is present it must carry an OpeningBankInfo, because its fields
                    // are read without a null check.
                    OpeningBankInfo theSelectedBank = (OpeningBankInfo) data.getSerializableExtra("opening_bank");
                    bankEdit.setText(theSelectedBank.name);
                    bankCode = theSelectedBank.code;
                    if (!TextUtils.isEmpty(theSelectedBank.bind_tips)) {
                        ConfirmDialog dialog = new ConfirmDialog(context);
                        dialog.setTitle("提示");
                        dialog.setMessage(theSelectedBank.bind_tips);
                        dialog.show();
                    }
                }
                break;
            // This is the region picker result. The label joins both values with a space, so
            // province A and city B show as "A B".
            case 101:
                if (data != null) {
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    bankAreaEdit.setText(province + " " + city);
                }
                break;
            case 102:
                setResult(resultCode, null);
                finish();
                break;
            // This handles the return from ID card upload. On RESULT_OK the profile is re-read
            // from the original intent, which can route to upload again if the status is still "1"
            // or "5". Any other result closes this screen.
            case 103:
                if (resultCode == RESULT_OK) {
                    loadFromIntent(getIntent());
                } else {
                    finish();
                }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAndFinish();
    }
}
