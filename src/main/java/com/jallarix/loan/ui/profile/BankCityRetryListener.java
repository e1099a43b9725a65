/*
 * Retry action after a failed province load: it hides the error layout and starts the province
 * list load again.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class BankCityRetryListener implements View.OnClickListener {

    final BankCityHandler handler;

    BankCityRetryListener(BankCityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorLayout.setVisibility(View.GONE);
        handler.activity.loadProvinces();
    }
}
