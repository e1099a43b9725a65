/*
 * Hides the detail page's errorPageLayout and loads the product again by its id, which reverses
 * what the error branch of ProductDetailHandler shows.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ErrorRetryClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorPageLayout.setVisibility(View.GONE);
        activity.loadProductById();
    }
}
