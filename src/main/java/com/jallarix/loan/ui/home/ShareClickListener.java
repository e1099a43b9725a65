/*
 * The share button listener opens the fragment's share dialog, which is built on first use.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    private final ProductApplyCompleteFragment fragment;

    ShareClickListener(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopShareDialog();
    }
}
