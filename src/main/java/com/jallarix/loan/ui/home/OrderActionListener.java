package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Service phone line of the apply result page: opens the dialer with the hotline filled in.
 */
class OrderActionListener implements View.OnClickListener {
    final ProductApplyCompleteFragment fragment;

    OrderActionListener(ProductApplyCompleteFragment fragment) {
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
