/*
 * Handles a product choice: it records the index, shows the label from the options array given at
 * construction and lets applyProductOptions update dependent fields. It then requests a new quote
 * before closing the dialog.
 */
package com.jallarix.loan.ui.profile;

import android.content.DialogInterface;

class CalculatorOptionListener implements DialogInterface.OnClickListener {

    final CalculatorActivity activity;
    /**
     * Must list items in the same order as the dialog, since which indexes into it directly.
     */
    final String[] options;

    CalculatorOptionListener(CalculatorActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.productIndex = which;
        activity.productNameText.setText(options[activity.productIndex]);

        //更新信息
        CalculatorActivity.applyProductOptions(activity, which);

        activity.requestQuote();
        //dismiss dialog
        dialog.dismiss();
    }
}
