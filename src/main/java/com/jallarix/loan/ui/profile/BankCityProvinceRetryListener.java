/*
 * Retry action after a failed city load: it hides the error layout and reloads cities for the
 * province still stored on the activity, reached through the handler.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class BankCityProvinceRetryListener implements View.OnClickListener {

    final BankCityHandler handler;

    BankCityProvinceRetryListener(BankCityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorLayout.setVisibility(View.GONE);
        handler.activity.loadCities(handler.activity.province);
    }
}
