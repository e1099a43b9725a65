/*
 * Shows the about screen. It sets the title, fills the version label with a prefix followed by the
 * version name from AppUtils, and wires the back image to a FinishOnClickListener.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.AppUtils;

public class AboutActivity extends BaseActivity {

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        showTitle("关于我们");
        versionText = (TextView) findViewById(R.id.about_version);
        versionText.setText("版本号" + AppUtils.getVersionName(this));
        findViewById(R.id.img_back).setOnClickListener(new FinishOnClickListener(this));

    }
}
