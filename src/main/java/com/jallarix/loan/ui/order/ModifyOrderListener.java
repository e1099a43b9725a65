/*
 * Handles a click for one order and the dialog it came from: it closes the dialog, opens
 * ProductApplyActivity with the order's order_id and productId as extras, plays the slide-in
 * animation, and records a custom event with the stats service.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.ui.home.ProductApplyActivity;
import com.jallarix.loan.widget.ConfirmDialog;

class ModifyOrderListener implements View.OnClickListener {
    final OrderListFragment fragment;
    final ConfirmDialog dialog;
    final OrderInfo orderInfo;
    ModifyOrderListener(OrderListFragment fragment, ConfirmDialog dialog, OrderInfo orderInfo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(fragment.getContext(), ProductApplyActivity.class);
        intent.putExtra("order_id", orderInfo.order_id);
        intent.putExtra("productId",orderInfo.productId);
        fragment.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to the transition that
        // call just started.
        fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);

        StatService.trackCustomEvent(fragment.getContext(), "order_modifyOrder", "订单 - 修改订单");
    }
}
