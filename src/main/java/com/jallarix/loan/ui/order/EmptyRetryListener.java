/*
 * Action button of the empty-list page: shows the activity's loading indicator and asks the order
 * API for a forward target. OrderListHandler turns the reply into navigation.
 */
package com.jallarix.loan.ui.order;

import android.view.View;

import com.jallarix.loan.ui.BaseActivity;

class EmptyRetryListener implements View.OnClickListener {

    final OrderListHandler h;

    EmptyRetryListener(OrderListHandler handler) {
        h = handler;
    }


    @Override
    public void onClick(View v) {
        if (h.f.getActivity() != null) {
            ((BaseActivity)h.f.getActivity()).showLoading();
            h.f.orderApi.queryOrderForward(h.f.requestTag);
        }
    }
}
