/*
 * Empties the property search keyword box when tapped. Setting the empty text fires any text
 * watchers attached to that box.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 清理搜索框事件监听器
 *
 */
class ClearTextListener implements View.OnClickListener {
	final PropertySearchActivity activity;

	/**
	 * 创建清理侦听器实例
	 * @param activity 选择房产界面
	 */
	ClearTextListener(PropertySearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * 清理文本框
	 */
	@Override
	public void onClick(View v) {
		this.activity.keywordInput.setText("");
	}
}
