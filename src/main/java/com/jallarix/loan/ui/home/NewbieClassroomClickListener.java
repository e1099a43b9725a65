/*
 * Opens the home data's guide page URL in the in-app web page when tapped, and records the tap.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.util.ReportUtil;

class NewbieClassroomClickListener implements View.OnClickListener {
	
	final HomeFragment owner;
	
	NewbieClassroomClickListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Without loaded home data no page opens, but the StatService event and the page-view
		// report below still run on every tap.
		if (owner.homeInfo != null) {
			owner.startActivity(new Intent(owner.getContext().getApplicationContext(), H5Activity.class).putExtra("url", owner.homeInfo.guide_redirect_url));
			owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
		}
		StatService.trackCustomEvent(owner.getContext(), "home_classroom", "点击新人学堂");
		ReportUtil.reportPageView("click_loan_0_8");
	}

}
