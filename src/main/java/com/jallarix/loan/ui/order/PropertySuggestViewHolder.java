/*
 * Holds the text view of one suggestion row, so getView skips findViewById when a row is recycled.
 */
package com.jallarix.loan.ui.order;

import android.widget.TextView;

class PropertySuggestViewHolder {
    public TextView textView;
    final PropertySuggestAdapter adapter;
    PropertySuggestViewHolder(PropertySuggestAdapter adapter) {
        this.adapter = adapter;
    }
}
