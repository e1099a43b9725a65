/*
 * Binds a list of OrderInfo into order rows, using the view-holder pattern so a recycled row keeps
 * its child views and click listeners. getView sets the text, colors and button visibility from
 * each order's state and deal fields. It then tags the buttons with the OrderInfo, phone number or
 * state type that the small listener classes read back on click. Those listeners pass cancel,
 * update, progress and evaluate to the OrderActionListener as actions 1 to 4, dial the phone, or
 * show the shared commission dialog. Subclasses can adjust a bound row by overriding bindHolder.
 */
package com.jallarix.loan.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.widget.ConfirmDialog;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference, not copied. getCount and getView read it directly, so a caller that
     * changes it must call notifyDataSetChanged.
     */
    protected List<OrderInfo> orders;
    /**
     * Two decimals with digit grouping: 12345.6 becomes "12,345.60" and 5 becomes "5.00", with
     * separators taken from the default locale.
     */
    protected DecimalFormat amountFormat = new DecimalFormat("##,##0.00");
    protected int colorSuccess = Color.parseColor("#6ab680");
    protected int colorWarning = Color.parseColor("#fe6246");

    /**
     * Created lazily by CommissionExplainListener and shared by all rows.
     */
    protected ConfirmDialog tipDialog;

    /**
     * May be null; each forwarding listener checks for null and then does nothing.
     */
    protected OrderActionListener actionListener;

    public OrderListAdapter(Context context, List<OrderInfo> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Called at the end of getView after all default binding, so an override sees the filled
     * holder and can change it; empty here.
     */
    protected void bindHolder(OrderViewHolder holder) {
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is at or past the end, including on
        // an empty list.
        return orders.size() > 0 && position < orders.size() ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;

        // Only new rows inflate views and attach listeners. The listeners read their data from
        // tags set on every bind, so recycled rows need no rewiring.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_list_item, null);

            holder = new OrderViewHolder(this);
            holder.updateTimeView = (TextView) convertView.findViewById(R.id.update_time);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.stateView = (TextView) convertView.findViewById(R.id.state);
            holder.amountDescView = (TextView) convertView.findViewById(R.id.amount_desc);
            holder.commissionDescView = (TextView) convertView.findViewById(R.id.commision_desc);
            holder.timeLimitDescView = (TextView) convertView.findViewById(R.id.time_limit_desc);
            holder.phoneView = (ImageView) convertView.findViewById(R.id.phone);
            holder.productNameView = (TextView) convertView.findViewById(R.id.oli_tv_target);

            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.timeLimitView = (TextView) convertView.findViewById(R.id.time_limit);
            holder.commissionView = (TextView) convertView.findViewById(R.id.commision);

            holder.evaluationView = (TextView) convertView.findViewById(R.id.order_evalution);
            holder.evaluationView.setOnClickListener(new OrderListEvaluateClickListener(OrderListAdapter.this));
            holder.cancelView = convertView.findViewById(R.id.order_cancel);
            holder.cancelView.setOnClickListener(new CancelClickListener(OrderListAdapter.this));

            holder.updateView = convertView.findViewById(R.id.order_update);
            holder.updateView.setOnClickListener(new UpdateClickListener(OrderListAdapter.this));

            holder.progressView = convertView.findViewById(R.id.order_progress);
            holder.progressView.setOnClickListener(new ProgressClickListener(OrderListAdapter.this));
            holder.commissionExplainView = convertView.findViewById(R.id.commision_explain);
            holder.commissionExplainView.setOnClickListener(new CommissionExplainListener(OrderListAdapter.this));
            holder.phoneView.setOnClickListener(new CallClickListener(OrderListAdapter.this));
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        OrderInfo info = orders.get(position);
        // Stored under a key so that it does not replace the holder kept in the default tag.
        convertView.setTag(R.id.order_item, info);

        // An empty or null name shows "-". Names longer than 8 characters show their first 7: a
        // 10-character name shows 7 characters, and an 8-character name shows in full.
        holder.nameView.setText(TextUtils.isEmpty(info.loan_name) ? "-" : (info.loan_name.length() > 8 ?
                info.loan_name.substring(0, 7) : info.loan_name));
        holder.updateTimeView.setText(info.order_ut_str);
        holder.stateView.setText(info.order_state.state);
        // Both branches set visibility because a recycled row would otherwise keep the previous
        // order's visibility and tag.
        if (TextUtils.isEmpty(info.mobile)) {
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.phoneView.setTag(info.mobile);
        }
        // A name made only of whitespace also hides the view.
        if (TextUtils.isEmpty(info.product_name) || info.product_name.trim().isEmpty()) {
            holder.productNameView.setVisibility(View.GONE);
        } else {
            holder.productNameView.setVisibility(View.VISIBLE);
            holder.productNameView.setText(info.product_name);
        }

        // Orders with state type 已成交 show actual amount, period and commission in colorSuccess;
        // any other state shows planned values in colorWarning.
        if ("已成交".equals(info.order_state.state_type)) {
            holder.stateView.setTextColor(colorSuccess);

            holder.commissionDescView.setText("实际佣金(元)");
            holder.amountDescView.setText("实际借款金额(" + info.loanAmountUnit + ")");
            holder.timeLimitDescView.setText("实际借款期限(" + info.loanPeriodUnit + ")");
            holder.amountView.setText(info.loan_amount);
            // The commission text is parsed as a Float; text that does not parse, such as "abc",
            // shows "0.00".
            try {
                holder.commissionView.setText(amountFormat.format(Float.valueOf(info.commission)));
            } catch (NumberFormatException e) {
                holder.commissionView.setText("0.00");
            }
            holder.timeLimitView.setText(info.loan_periods);
        } else {
            holder.stateView.setTextColor(colorWarning);

            holder.commissionDescView.setText("预计佣金(元)");
            holder.amountDescView.setText("申请借款金额(" + info.loanAmountUnit + ")");
            holder.timeLimitDescView.setText("申请借款期限(" + info.loanPeriodUnit + ")");
            holder.amountView.setText(info.plan_loan_amount);
            try {
                holder.commissionView.setText(amountFormat.format(Float.valueOf(info.plan_commission)));
            } catch (NumberFormatException e) {
                holder.commissionView.setText("0.00");
            }
            holder.timeLimitView.setText(info.plan_loan_periods);
        }

        // deal_type "2" shows cancel, "1" shows update, and any other value hides both; evaluate
        // shows only when deal_evaluation is "1".
        holder.cancelView.setVisibility("2".equals(info.deal_type) ? View.VISIBLE : View.GONE);
        holder.updateView.setVisibility("1".equals(info.deal_type) ? View.VISIBLE : View.GONE);
        holder.evaluationView.setVisibility("1".equals(info.deal_evaluation) ? View.VISIBLE : View.GONE);
        // Tags are set on every bind so that a recycled row's buttons act on the order now shown;
        // the listeners cast them back to OrderInfo.
        holder.progressView.setTag(info);
        holder.updateView.setTag(info);
        holder.cancelView.setTag(info);
        holder.evaluationView.setTag(info);
        // The explain button gets the state type string, which CommissionExplainListener compares
        // with 已成交 to choose the message.
        holder.commissionExplainView.setTag(info.order_state.state_type);

        bindHolder(holder);
        return convertView;
    }
}
