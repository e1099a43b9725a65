/*
 * Opens the contact import screen from the client list, with the new screen sliding in from the
 * right while the current one stays in place.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.R;

class ClientImportClickListener implements View.OnClickListener {

    final ClientActivity activity;

    ClientImportClickListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ClientImportActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }

}
