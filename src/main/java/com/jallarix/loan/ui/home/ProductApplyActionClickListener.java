/*
 * Click handler that forwards every click to the fragment's decreaseRate, with no checks of its
 * own.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ProductApplyActionClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    ProductApplyActionClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.decreaseRate();
    }
}
