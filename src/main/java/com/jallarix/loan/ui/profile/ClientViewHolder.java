/*
 * Holds the views of one client row, gathered by the list adapter each time it binds the row.
 */
package com.jallarix.loan.ui.profile;

import android.widget.LinearLayout;
import android.widget.TextView;

class ClientViewHolder {

    final ClientListAdapter adapter;

    TextView nameView;

    TextView typeView;

    TextView deleteView;

    LinearLayout contentLayout;

    ClientViewHolder(ClientListAdapter adapter) {
        this.adapter = adapter;
    }

}
