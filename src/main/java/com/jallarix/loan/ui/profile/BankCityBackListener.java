/*
 * Back handler for the province and city picker: while the city list is visible it returns to the
 * province list, otherwise it finishes with RESULT_CANCELED and no selection.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.view.View;

class BankCityBackListener implements View.OnClickListener {

    final BankCityActivity activity;

    BankCityBackListener(BankCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cityList.getVisibility() == View.VISIBLE) {
            activity.showProvince(true);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
