/*
 * Handles taps on the home tool entries by view id. Each entry first reports a click_home_tools
 * action with the tool's label. It then opens either the fee calculator or an in-app web page with
 * a fixed URL and title, sliding in from the right.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.profile.CalculatorActivity;
import com.jallarix.loan.util.ReportUtil;

class ToolsClickListener implements View.OnClickListener {
	
	final HomeFragment owner;
	
	ToolsClickListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Ids outside these four cases do nothing, not even a report.
		switch (v.getId()) {
		case R.id.fm_tv_calculator://借款费用计算器
			ReportUtil.reportAction("click_home_tools", new String[]{"借款费用"});
			owner.startActivity(new Intent(owner.getActivity(), CalculatorActivity.class));
			owner.getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_staying);
			break;
		case R.id.fm_tv_assess://房产评估
			ReportUtil.reportAction("click_home_tools", new String[]{"房产评估"});
			owner.startActivity(new Intent(owner.getActivity(), H5Activity.class).putExtra("url", "http://m.fang.com/fangjia/bj/accurate.html").putExtra("title", "房产评估"));
			owner.getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_staying);
			break;
		case R.id.fm_tv_credit://征信查询
			ReportUtil.reportAction("click_home_tools", new String[]{"征信查询"});
			owner.startActivity(new Intent(owner.getActivity(), H5Activity.class).putExtra("url", "https://cardloan.lender.example/common/page/credit_login").putExtra("title", "征信查询"));
			owner.getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_staying);
			break;
		case R.id.fm_tv_namecard://百变名片
			ReportUtil.reportAction("click_home_tools", new String[]{"百变名片"});
			// Unlike the other web tools, this URL is read from AppConfig when the tap happens
			// rather than being written here.
			owner.startActivity(new Intent(owner.getActivity(), H5Activity.class).putExtra("url", AppConfig.cardEntranceUrl).putExtra("title", "百变名片"));
			owner.getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_staying);
			break;
		}
	}

}
