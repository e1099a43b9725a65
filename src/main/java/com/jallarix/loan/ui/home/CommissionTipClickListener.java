/*
 * Shows the commission explanation dialog when clicked. The dialog is created on the first click
 * and stored on the fragment, so later clicks reuse the same instance and its texts.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.widget.ConfirmDialog;

class CommissionTipClickListener implements View.OnClickListener {

    private final ProductApplyCompleteFragment fragment;

    CommissionTipClickListener(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.commissionDialog == null) {
            fragment.commissionDialog = new ConfirmDialog(fragment.getActivity());
            fragment.commissionDialog.setTitle(fragment.getString(R.string.commission_desc_title));
            fragment.commissionDialog.setMessage(fragment.getString(R.string.commission_desc_content));
        }
        // Skipping show on a visible dialog means repeated taps do nothing while it is open.
        if (!fragment.commissionDialog.isShowing()) {
            fragment.commissionDialog.show();
        }
    }
}
