/*
 * Renders the ticket list. Each row's backgrounds, label and state text come from the ticket's
 * status, its value text and type name from its type, and a check mark from its isSelected flag.
 * Rows are recycled through a holder kept in the view's tag, so each bind sets these views again
 * rather than relying on the previous row's state. The expiry date is formatted from a timestamp
 * in seconds.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.CouponInfo;
import com.jallarix.loan.util.AppUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 卡券列表适配器
 */
public class CouponAdapter extends BaseAdapter {

    private List<CouponInfo> coupons = new ArrayList<CouponInfo>();

    private Context context;

    /**
     * Up to two decimal places with no trailing zeros: 12.5 prints as 12.5, 10.0 as 10, and 3.456
     * as 3.46.
     */
    DecimalFormat format = new DecimalFormat("###.##");

    public CouponAdapter(Context context) {
        this.context = context;
    }

    public void setCoupons(List<CouponInfo> coupons) {
        // Unlike the other adapters, a null list still triggers a refresh, which redraws the old
        // rows.
        if (coupons != null) {
            this.coupons.clear();
            this.coupons.addAll(coupons);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponInfo coupon = coupons.get(position);
        CouponViewHolder holder = null;
        if (convertView == null) {
            holder = new CouponViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
            holder.valueView = (TextView) convertView.findViewById(R.id.item_coupon_value);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_coupon_type);
            holder.ruleView = (TextView) convertView.findViewById(R.id.item_coupon_des);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_coupon_state);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_coupon_date);
            holder.jaggiesLayout = (FrameLayout) convertView.findViewById(R.id.item_coupon_jaggies_fl);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_coupon_content_ll);
            holder.labelView = (ImageView) convertView.findViewById(R.id.item_coupon_label);
            holder.selectView = (ImageView) convertView.findViewById(R.id.item_coupon_select);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        // Status 2 selects the available style and 3 the used style; any other value falls through
        // to the expired style.
        switch (coupon.ticket_status) {
            case 2:
                holder.contentLayout.setBackgroundResource(R.drawable.coupon_bg_available);
                holder.jaggiesLayout.setBackgroundResource(R.drawable.coupon_jaggies_bg_available);
                // Available tickets show no label, and the check mark is hidden here before the
                // isSelected check below decides it again.
                holder.labelView.setVisibility(View.GONE);
                holder.selectView.setVisibility(View.GONE);
                holder.labelView.setImageResource(R.drawable.coupon_label_expire);
                holder.stateView.setText("可使用");
                break;
            case 3:
                holder.contentLayout.setBackgroundResource(R.drawable.coupon_bg_expire);
                holder.jaggiesLayout.setBackgroundResource(R.drawable.coupon_jaggies_bg_expire);
                holder.labelView.setVisibility(View.VISIBLE);
                holder.selectView.setVisibility(View.GONE);
                holder.labelView.setImageResource(R.drawable.coupon_label_used);
                holder.stateView.setText("已使用");
                break;
            // This branch leaves selectView untouched; the isSelected check after the type switch
            // sets it for every row.
            default:
                holder.contentLayout.setBackgroundResource(R.drawable.coupon_bg_expire);
                holder.jaggiesLayout.setBackgroundResource(R.drawable.coupon_jaggies_bg_expire);
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setImageResource(R.drawable.coupon_label_expire);
                holder.stateView.setText("已过期");
        }

        // Type 1 is a cash ticket shown as a currency sign plus amount; type 2 and any unknown
        // type are shown as a percentage commission-raise ticket.
        switch (coupon.ticket_type) {
            case 1: {
                holder.typeView.setText("现金券");
                SpannableString ss = new SpannableString("￥" + format.format(coupon.ticket_value));
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(AppUtils.dpToPx(context, 30.0F));
                // The span starts after the one-character currency sign, so with value 12.5 the
                // text is "￥12.5" and only "12.5" is drawn at 30 dp.
                ss.setSpan(span, 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.valueView.setText(ss);
                break;
            }
            case 2:
            default: {
                SpannableString ss = new SpannableString("↑️" + format.format(coupon.ticket_value) + "%");
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(AppUtils.dpToPx(context, 30.0F));
                // The span leaves out the first character and the trailing percent sign, so only
                // the part between them, which holds the number, is drawn large.
                ss.setSpan(span, 1, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.valueView.setText(ss);
                holder.typeView.setText("提佣券");
                break;
            }
        }
        if (coupon.isSelected) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        holder.ruleView.setText(coupon.ticket_rule);
        Calendar calendar = Calendar.getInstance();
        // end_time is in seconds
        calendar.setTimeInMillis(coupon.end_time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        holder.dateView.setText("有效期至：" + sdf.format(calendar.getTime()));
        return convertView;
    }

}
