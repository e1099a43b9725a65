/*
 * Handles a pick in the house location list of CalculatorActivity: it always shows the chosen city
 * name. Only when the pick differs from cityIndex does it clear the borrow-time, impawn-type and
 * product choices and reload clause data for that city.
 */
package com.jallarix.loan.ui.profile;

import android.content.DialogInterface;

class CalculatorBankChoiceListener implements DialogInterface.OnClickListener {

    final CalculatorActivity activity;

    CalculatorBankChoiceListener(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.houseLocationText.setText(activity.cityNames[which]);
        //更新借款方式
        if (activity.cityIndex != which) {

            activity.showLoading();
            activity.borrowTimeText.setText("");
            activity.impawnTypeText.setText("");
            activity.productNameText.setText("");
            // -1 marks each dependent choice as unset so indices from the previous city's lists
            // are not reused.
            activity.periodIndex = -1;
            activity.diyaTypeIndex = -1;
            activity.productIndex = -1;

            activity.cityIndex = which;
            activity.api.loadClause(activity.cityNames[which], "");
        }
        dialog.dismiss();
    }
}
