/*
 * Orders map entries by their values read as integers, ascending; sortedKeys in the fragment uses
 * it to order the period names.
 */
package com.jallarix.loan.ui.home;

import java.util.Comparator;
import java.util.Map;

class AmountEntryComparator implements Comparator {
    final PersonalInfoFragment fragment;

    AmountEntryComparator(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    public int compareEntries(Map.Entry<String, String> e1, Map.Entry<String, String> e2) {
        int result = 0;
        try {
            int v1 = Integer.valueOf(e1.getValue());
            int v2 = Integer.valueOf(e2.getValue());
            // This gives numeric order, not text order: values "3" and "12" give -9, so "3" sorts
            // first. If either value is not an integer the result stays 0 and the pair counts as
            // equal.
            result = v1 - v2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((Map.Entry<String, String>) lhs, (Map.Entry<String, String>) rhs);
    }
}
