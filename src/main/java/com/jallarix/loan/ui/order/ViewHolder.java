package com.jallarix.loan.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder for ChannelAdapter, keeping the adapter that created it.
 */
class ViewHolder {
    ImageView selectedView;
    TextView addressView;
    TextView countView;

    final ChannelAdapter adapter;
    ViewHolder(ChannelAdapter adapter) {
        this.adapter = adapter;
    }
}
