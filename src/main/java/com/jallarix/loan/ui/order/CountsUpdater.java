/*
 * Writes the counts that an order list reports into the fragment's three tab count views.
 */
package com.jallarix.loan.ui.order;

import java.util.Map;

class CountsUpdater implements CountsListener {
    final OrderFragment fragment;

    CountsUpdater(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountsLoaded(Map<String, String> counters) {
        if (counters != null) {
            // Indexes 0, 1 and 2 match the tabs set up in initViews. A missing key gives null,
            // which TextView shows as empty text.
            fragment.countViews[0].setText(counters.get("进行中"));
            fragment.countViews[1].setText(counters.get("已成交"));
            fragment.countViews[2].setText(counters.get("已终止"));
        }
    }
}
