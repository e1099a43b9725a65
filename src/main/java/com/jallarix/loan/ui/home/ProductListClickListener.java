/*
 * Calls loadProducts on the activity for each click. The listener keeps no state of its own beyond
 * the activity reference.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ProductListClickListener implements View.OnClickListener {
    final ProductListActivity activity;

    ProductListClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadProducts();
    }
}
