/*
 * Opens the first registration screen from the home page with a slide-in transition, then records
 * the tap as a StatService event and a page-view report.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.profile.RegisterFirstActivity;
import com.jallarix.loan.util.ReportUtil;

class RegisterClickListener implements View.OnClickListener {
	
	final HomeFragment owner;
	
	RegisterClickListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The launch context is the tapped view's own context, not the fragment's activity.
		Intent intent =  new Intent(v.getContext(), RegisterFirstActivity.class);
		owner.startActivity(intent);
		owner.getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_staying);
		StatService.trackCustomEvent(owner.getContext(), "home_registerBtnClick", "首页 - 注册送现金");
		ReportUtil.reportPageView("click_loan_0_5");
	}

}
