/*
 * Finishes the help activity when the attached view is tapped, closing that screen.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 关闭事件处理器
 *
 */
class HelpCloseListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭帮助界面
	 */
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
