/*
 * Shows the withdrawal instructions page, a static layout with a title and a back button handled
 * by WithDrawIntroBackListener.
 */
package com.jallarix.loan.ui.profile;

import android.os.Bundle;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;

public class WithDrawIntroActivity extends BaseActivity {

	private void initViews() {
		showTitle("提现说明");
		findViewById(R.id.img_back).setOnClickListener(new WithDrawIntroBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_intro);
		initViews();
	}
}
