/*
 * Chooses among three paths on the consult click. When the chat SDK is not logged in, it shows
 * loading and starts an IM login. When logged in but serviceInfo is missing, it fetches that for
 * the order's product. Otherwise it opens the chat.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.easemob.chat.EMChat;

class OrderConsultClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderConsultClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (EMChat.getInstance().isLoggedIn()) {
            if (activity.serviceInfo == null) {
                activity.showLoading();
                activity.userSession.fetchWithParam(activity.orderDetail.productId, "OrderDetailActivity");
            } else {
                activity.openChat();
            }
        } else {
            activity.showLoading();
            activity.userSession.loginIm("OrderDetailActivity");
        }
    }
}
