/*
 * Static page with the coupon usage notes, titled and closed by a back button wired to
 * CouponIntroCloseListener, which receives this activity.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.os.Bundle;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;

/**
 * 优惠券使用说明页面
 * 
 */
public class CouponIntroActivity extends BaseActivity {
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_coupon_intro);
		initViews();
	}

	private void initViews() {
		showTitle("卡券使用说明");
		findViewById(R.id.img_back).setOnClickListener(
				new CouponIntroCloseListener(this));
	}
}
