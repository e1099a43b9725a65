/*
 * Each click builds and shows a new ConfirmDialog on the fragment's activity, with a fixed title
 * and commission_rate_tip_content as its message. No dialog is kept between clicks.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.widget.ConfirmDialog;

class RateHintClickListener implements View.OnClickListener {
    final PropertyInfoFragment fragment;

    RateHintClickListener(PropertyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity());
        dialog.setTitle("返佣比例");
        dialog.setMessage(fragment.getString(R.string.commission_rate_tip_content));
        dialog.show();
    }
}
