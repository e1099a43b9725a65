/*
 * Records the period picked in the dialog and writes its name into the period field; submit later
 * maps that name back to a value through productConfig.periods.
 */
package com.jallarix.loan.ui.home;

import android.content.DialogInterface;

class PeriodSelectClickListener implements DialogInterface.OnClickListener {
    final PeriodClickListener clickListener;

    PeriodSelectClickListener(PeriodClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.fragment.selectedPeriodIndex = which;
        clickListener.fragment.limitEdit.setText(clickListener.fragment.periodNames[which]);

        dialog.dismiss();
    }
}
