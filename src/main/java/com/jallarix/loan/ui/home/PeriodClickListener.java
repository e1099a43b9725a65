/*
 * Opens the loan period picker from the period field or its parent row.
 */
package com.jallarix.loan.ui.home;

import android.app.AlertDialog;
import android.view.View;

class PeriodClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    PeriodClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a config there are no period names, so the config is requested again; the
        // handler fills periodNames when it arrives, and the user must tap again.
        if (fragment.productConfig == null) {
            fragment.orderService.queryProductConfig(fragment.applyChannel, fragment.productId, "EMInstrumentation");
            fragment.showLoading();
        } else {
            // A selectedPeriodIndex of -1 leaves no item checked.
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("借款期限")
                    .setSingleChoiceItems(fragment.periodNames, fragment.selectedPeriodIndex, new PeriodSelectClickListener(this))
                    .setNegativeButton("取 消", null).create().show();
        }
    }
}
