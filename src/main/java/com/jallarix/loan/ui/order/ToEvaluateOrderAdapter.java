package com.jallarix.loan.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderInfo;

import java.util.List;

/**
 * Order list adapter for orders awaiting evaluation.
 */
public class ToEvaluateOrderAdapter extends OrderListAdapter {
    public ToEvaluateOrderAdapter(Context context, List<OrderInfo> data) {
        super(context, data);
    }

    @Override
    protected void bindHolder(OrderViewHolder holder) {
        // super runs first so the settings below override the base binding. Tip and evaluation
        // views are hidden, and the action button is always shown in orange.
        super.bindHolder(holder);
        holder.tipView.setVisibility(View.GONE);
        holder.evaluateView.setVisibility(View.GONE);

        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionButton.setBackgroundResource(R.drawable.orange_border_btn_bg_selector);
        holder.actionButton.setTextColor(Color.parseColor("#fe6246"));
    }

}
