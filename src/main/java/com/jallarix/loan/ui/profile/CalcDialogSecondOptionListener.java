/*
 * Click listener for a second single-choice dialog on CalculatorActivity. It stores the chosen
 * index in diyaTypeIndex, shows the matching diyaTypeNames entry in impawnTypeText, requests a new
 * quote and closes the dialog.
 */
package com.jallarix.loan.ui.profile;

import android.content.DialogInterface;

class CalcDialogSecondOptionListener implements DialogInterface.OnClickListener {
    final CalculatorActivity activity;

    CalcDialogSecondOptionListener(CalculatorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.diyaTypeIndex = which;
        this.activity.impawnTypeText.setText(this.activity.diyaTypeNames[which]);
        this.activity.requestQuote();
        dialog.dismiss();
    }
}
