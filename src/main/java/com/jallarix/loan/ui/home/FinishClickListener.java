/*
 * Closes the property city picker when the attached view is tapped, finishing the activity without
 * setting a result here.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 结束选择房产城市界面的事件处理
 * 
 */
class FinishClickListener implements View.OnClickListener {
	final PropertyCityActivity activity;

	/**
	 * 创建点击侦听器的实例
	 * @param activity 选择房产城市界面
	 */
	FinishClickListener(PropertyCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * 结束选择城市界面
	 */
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
