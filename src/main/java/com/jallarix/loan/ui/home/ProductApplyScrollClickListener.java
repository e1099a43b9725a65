/*
 * Click handler that forwards each click to increaseRate on the owning fragment, with no checks of
 * its own.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ProductApplyScrollClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    ProductApplyScrollClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.increaseRate();
    }
}
