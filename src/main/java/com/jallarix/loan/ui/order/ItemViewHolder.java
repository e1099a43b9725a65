package com.jallarix.loan.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder for ChannelAdapter, keeping the adapter that created it.
 */
class ItemViewHolder {
    ImageView phoneIcon;
    TextView stateView;
    TextView timeView;

    final ChannelAdapter adapter;
    ItemViewHolder(ChannelAdapter adapter) {
        this.adapter = adapter;
    }
}
