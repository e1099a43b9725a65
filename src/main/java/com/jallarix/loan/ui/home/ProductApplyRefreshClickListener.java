/*
 * Click handler that forwards each click straight to the fragment's submit method, adding no
 * checks or state of its own.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ProductApplyRefreshClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    ProductApplyRefreshClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
