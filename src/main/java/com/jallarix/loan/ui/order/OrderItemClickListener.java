/*
 * Opens an order when a list row is tapped, reading the OrderInfo that was stored on the row view
 * under R.id.order_item. Rows without that tag are ignored. Both paths start the new screen with
 * the same slide-in transition, but only the built-in detail path records a click statistic.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.util.StatUtil;
import com.jallarix.loan.util.IntentRouter;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListFragment f;

    OrderItemClickListener(OrderListFragment fragment) {
        f = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is cast to OrderInfo without a type check, so whatever sets R.id.order_item on a
        // row must store an OrderInfo.
        Object tag = view.getTag(R.id.order_item);
        if (tag != null) {
            // A detailUrl wins and goes through IntentRouter; if it yields no intent, nothing opens.
            // Otherwise the detail screen gets order_id, pre_order_id and productId.
            if (TextUtils.isEmpty(((OrderInfo)tag).detailUrl)) {
                Intent intent = new Intent(f.getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_id", ((OrderInfo)tag).order_id);
                intent.putExtra("pre_order_id", ((OrderInfo)tag).pre_order_id);
                intent.putExtra("productId", ((OrderInfo)tag).productId);
                f.startActivity(intent);
                f.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                StatUtil.onEvent("click_loan_1_3");
            } else {
                Intent intent = IntentRouter.createIntent(f.getContext(), ((OrderInfo) tag).detailUrl);
                if (intent != null) {
                    f.startActivity(intent);
                    f.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                }
            }
        }
    }
}
