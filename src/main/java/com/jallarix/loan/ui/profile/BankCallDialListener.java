package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BankCallDialListener implements View.OnClickListener {

    final BankCallTipListener activity;

    BankCallDialListener(BankCallTipListener listener) {
        this.activity = listener;
    }

    @Override
    public void onClick(View v) {
        // Closes the shared dialog, then fills the service number shown in its message into the
        // dialer. ACTION_DIAL places no call.
        activity.activity.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000".replaceAll("-", "")));
        activity.activity.startActivity(intent);
    }
}
