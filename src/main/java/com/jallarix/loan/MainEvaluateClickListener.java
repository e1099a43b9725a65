/*
 * Handles a click in the pending-evaluation dialog: opens an evaluation screen, plays a slide-in
 * transition, then closes the dialog.
 */
package com.jallarix.loan;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.ui.order.OrderEvaluateActivity;
import com.jallarix.loan.ui.order.ToEvaluateOrderListActivity;

import java.io.Serializable;
import java.util.List;

class MainEvaluateClickListener implements View.OnClickListener {

	final MainActivity activity;
	final int position;
	final List orders;

	MainEvaluateClickListener(MainActivity activity, int position, List orders) {
		this.activity = activity;
		this.position = position;
		this.orders = orders;
	}

	@Override
	public void onClick(View v) {
		// When position is 1 the first order is sent as the "order" extra, and the cast throws if
		// it is not Serializable; any other position opens the order list.
		if (position == 1) {
			activity.startActivity(new Intent(activity,
					OrderEvaluateActivity.class).putExtra("order",
					(Serializable) orders.get(0)));
		} else {
			activity.startActivity(new Intent(activity,
					ToEvaluateOrderListActivity.class));
		}
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_staying);
		activity.evaluateDialog.dismiss();
	}
}
