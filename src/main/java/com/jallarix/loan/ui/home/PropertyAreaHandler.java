/*
 * A message handler for the property area screen that keeps a reference to that screen.
 * handleMessage only passes each message to the base Handler, so no message changes the screen.
 */
package com.jallarix.loan.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * 选择房产区域界面的消息处理器
 *
 */
class PropertyAreaHandler extends Handler {
	final PropertyAreaActivity activity;
	
	/**
	 * 使用指定的界面实体构造消息处理实体
	 * @param activity 选择房产区域界面
	 */
	PropertyAreaHandler(PropertyAreaActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 接收并处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
