/*
 * Closes the property search when the back view is tapped, through the activity's closeSearch,
 * without setting a result here.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 点击返回事件监听器
 *
 */
class SearchBackListener implements View.OnClickListener {
	final PropertySearchActivity activity;

	/**
	 * 创建返回侦听器的实例
	 * @param activity 选择房产界面
	 */
	SearchBackListener(PropertySearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * 返回上一界面
	 */
	@Override
	public void onClick(View view) {
		this.activity.closeSearch();
	}
}
