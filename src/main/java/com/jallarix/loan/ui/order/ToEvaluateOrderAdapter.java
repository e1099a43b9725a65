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
        // super runs first so the settings below override the base binding. Tip and progress
        // views are hidden, and the evaluate button is always shown in orange.
        super.bindHolder(holder);
        holder.commissionExplainView.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);

        holder.evaluationView.setVisibility(View.VISIBLE);
        holder.evaluationView.setBackgroundResource(R.drawable.orange_border_btn_bg_selector);
        holder.evaluationView.setTextColor(Color.parseColor("#fe6246"));
    }

}
