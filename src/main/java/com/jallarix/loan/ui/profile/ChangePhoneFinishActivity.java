/*
 * Last step of changing the phone number. It shows the phone from the phone extra, formatted by
 * AppUtils. Its next button opens MainActivity with startIdx and startActivity both set to 2, and
 * back just finishes the screen.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;

/** 更换手机完成Activity */
public class ChangePhoneFinishActivity extends BaseActivity implements View.OnClickListener {
    private Button nextButton;
    private TextView phoneText;

    private void initViews() {
        showTitle("更换手机号");

        nextButton = (Button) findViewById(R.id.change_phone_finish_next);
        phoneText  = (TextView) findViewById(R.id.change_phone_finish_phone);

        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");

        phoneText.setText(AppUtils.formatPhone(phone));

        nextButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_phone_finish_next:
                // Opens MainActivity without finishing this screen.
                startActivity(new Intent(this, MainActivity.class)
                        .putExtra("startIdx", 2)
                        .putExtra("startActivity", 2));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_finish);

        initViews();
    }
}
