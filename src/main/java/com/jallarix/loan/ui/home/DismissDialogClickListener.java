/*
 * Click listener that dismisses the ConfirmDialog passed to its constructor. It also holds the
 * BannerPagerAdapter it was built with.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.widget.ConfirmDialog;

class DismissDialogClickListener implements View.OnClickListener {

    private final BannerPagerAdapter pagerAdapter;
    private final ConfirmDialog dialog;

    DismissDialogClickListener(BannerPagerAdapter pagerAdapter, ConfirmDialog dialog) {
        this.pagerAdapter = pagerAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
