/*
 * Confirm button of the cancel-order dialog: closes the dialog, shows the loading indicator, sends
 * the cancel request under the fragment's request tag and logs an event. OrderListHandler receives
 * the reply and hides the indicator again.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.widget.ConfirmDialog;

class OrderListCancelConfirmListener implements View.OnClickListener {
    final OrderListFragment f;
    final ConfirmDialog dialog;
    final OrderInfo orderInfo;

    OrderListCancelConfirmListener(OrderListFragment fragment, ConfirmDialog d, OrderInfo info) {
        f = fragment;
        dialog = d;
        orderInfo = info;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((MainActivity)f.getActivity()).showLoading();
        f.orderApi.cancelOrder(orderInfo.order_id, f.requestTag);
        StatService.trackCustomEvent(f.getContext(), "order_cancelOrder", "订单 - 取消订单");
    }
}
