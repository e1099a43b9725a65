/*
 * Holds the name and check views of one region row so RegionListAdapter.getView can skip
 * findViewById on recycled rows. The adapter reference is stored but not read here.
 */
package com.jallarix.loan.ui.profile;

import android.widget.ImageView;
import android.widget.TextView;

class RegionViewHolder {
    final RegionListAdapter adapter;
    TextView nameView;
    ImageView checkView;

    RegionViewHolder(RegionListAdapter regionListAdapter) {
        adapter = regionListAdapter;
    }
}
