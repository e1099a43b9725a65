package com.jallarix.loan.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder shared by OrderListAdapter and its subclass ToEvaluateOrderAdapter, keeping the
 * adapter that created it.
 */
class OrderViewHolder {
    TextView updateTimeView;
    TextView nameView;
    TextView stateView;
    TextView productNameView;
    ImageView phoneView;

    TextView amountDescView;
    TextView amountView;
    TextView timeLimitDescView;
    TextView timeLimitView;
    TextView commissionDescView;
    TextView commissionView;
    View commissionExplainView;

    TextView evaluationView;
    View cancelView;
    View updateView;
    View progressView;

    final OrderListAdapter adapter;
    OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
