package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Phone icon of the home title bar (shown to logged-in users): opens the dialer with the service
 * hotline filled in. OrderActionListener does the same on the apply result page.
 */
class PhoneClickListener implements View.OnClickListener {
    final Fragment fragment;

    PhoneClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:400-000-0000"));
        if (fragment.getActivity() != null && intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }
}
