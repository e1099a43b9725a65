/*
 * Shared click handler for the orientation and build-year pickers of PropertyInfoFragment. The
 * fragment's pendingType decides which index and id the chosen row is written to: 1 means
 * orientation, 2 means build year.
 */
package com.jallarix.loan.ui.home;

import android.content.DialogInterface;
import android.widget.TextView;

class ChoiceItemClickListener implements android.content.DialogInterface.OnClickListener {
    final PropertyInfoFragment fragment;
    /**
     * values and labels must be index-aligned with the dialog items, because the same which
     * indexes both.
     */
    final String[] values;
    final TextView target;
    final String[] labels;

    ChoiceItemClickListener(PropertyInfoFragment fragment, String[] values, TextView target, String[] labels) {
        this.fragment = fragment;
        this.values = values;
        this.target = target;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other pendingType stores nothing and only updates the label. For example,
        // pendingType 2 with which 3 stores buildYearIndex 3 and buildTimeId values[3], then shows
        // labels[3].
        switch (fragment.pendingType) {
            case 1:
                fragment.orientationIndex = which;
                fragment.orientationId = values[which];
                break;
            case 2:
                fragment.buildYearIndex = which;
                fragment.buildTimeId = values[which];
                break;
        }
        if (target != null) {
            target.setText(labels[which]);
        }
        dialog.dismiss();
    }
}
