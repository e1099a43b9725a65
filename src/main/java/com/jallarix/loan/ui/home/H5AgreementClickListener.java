/*
 * Closes the fragment's ticket tip dialog and opens the in-app web page at
 * AppConfig.ticketHelpUrl. The new page uses the in_from_right and out_staying transition
 * animations.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.ui.H5Activity;

class H5AgreementClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    H5AgreementClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.ticketTipDialog.dismiss();
        owner.startActivity(new Intent(owner.getActivity(), H5Activity.class).
                putExtra("url", AppConfig.ticketHelpUrl));
        owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }
}
