/*
 * Keeps every view of one ticket row, looked up once when the row is inflated and reused through
 * the row's tag when the row is recycled.
 */
package com.jallarix.loan.ui.profile;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder {

    final CouponAdapter adapter;

    TextView valueView;

    TextView typeView;

    TextView ruleView;

    TextView stateView;

    TextView dateView;

    FrameLayout jaggiesLayout;

    LinearLayout contentLayout;

    ImageView labelView;

    ImageView selectView;

    CouponViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }

}
