/*
 * Each click builds and shows a new ConfirmDialog on the fragment's activity, with a fixed title
 * and commission_diya_desc_content as its message. No dialog is kept between clicks.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.widget.ConfirmDialog;

class BalanceHintClickListener implements View.OnClickListener {
    final PropertyInfoFragment fragment;

    BalanceHintClickListener(PropertyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity());
        dialog.setTitle("一押余额说明");
        dialog.setMessage(fragment.getString(R.string.commission_diya_desc_content));
        dialog.show();
    }
}
