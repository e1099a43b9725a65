/*
 * Click listener for one single-choice dialog on CalculatorActivity. It stores the chosen index in
 * periodIndex, shows the matching periodKeys label in borrowTimeText, requests a new quote and
 * closes the dialog.
 */
package com.jallarix.loan.ui.profile;

import android.content.DialogInterface;

class CalcDialogOptionListener implements DialogInterface.OnClickListener {
    final CalculatorActivity activity;

    CalcDialogOptionListener(CalculatorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.activity.periodIndex = whichButton;
        this.activity.borrowTimeText.setText(this.activity.periodKeys[whichButton]);
        this.activity.requestQuote();
        dialog.dismiss();
    }
}
