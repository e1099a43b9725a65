/*
 * Holds a bank row's child views, found once when OpeningBankAdapter.getView inflates the row and
 * reused whenever the row is recycled.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final OpeningBankAdapter adapter;

    TextView nameView;
    TextView summaryView;
    ImageView iconView;
    View selectedView;

    ViewHolder(final OpeningBankAdapter adapter) {
        this.adapter = adapter;
    }
}
