/*
 * Callback through which order lists report counts per order state, keyed by state name.
 */
package com.jallarix.loan.ui.order;

import java.util.Map;

public interface CountsListener {
    public void onCountsLoaded(Map<String, String> counters);
}
