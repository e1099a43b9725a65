/*
 * Opens the detail screen for a tapped order awaiting evaluation. The OrderInfo comes from the
 * row's tag under the order_item id; its order_id and pre_order_id go to OrderDetailActivity, then
 * the slide animation plays and a page-view report is sent. Rows without that tag are ignored.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.util.ReportUtil;

class ToEvaluateItemClickListener implements AdapterView.OnItemClickListener {
    final ToEvaluateOrderListActivity activity;
    ToEvaluateItemClickListener(ToEvaluateOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        Object tag = itemView.getTag(R.id.order_item);
        if (tag != null) {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("order_id", ((OrderInfo) tag).order_id);
            intent.putExtra("pre_order_id", ((OrderInfo) tag).pre_order_id);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            ReportUtil.reportPageView("click_loan_1_3");
        }
    }
}
