/*
 * Tapping the share dialog's image asks the fragment to open the pop redirect page.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class PopImageClickListener implements View.OnClickListener {
    private final ProductApplyCompleteFragment fragment;

    PopImageClickListener(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPopRedirect();
    }
}
