/*
 * Click handler whose only job is to call showUsageDialog on the owning fragment for every click
 * it receives.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ProductApplyTicketClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    ProductApplyTicketClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showUsageDialog();
    }
}
