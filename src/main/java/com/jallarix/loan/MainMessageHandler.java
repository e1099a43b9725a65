/*
 * Only what 40037 is handled: msg.obj is stored as the activity's EvaluateOrderPopInfo before
 * showOrderDialog runs, and other codes are ignored.
 */
package com.jallarix.loan;

import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.model.order.EvaluateOrderPopInfo;

class MainMessageHandler extends Handler {

	final MainActivity activity;

	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 40037:
			// 待评价订单弹出
			activity.evaluateInfo = (EvaluateOrderPopInfo) msg.obj;
			activity.showOrderDialog();
			break;
		default:
			break;
		}
	}
}
