/*
 * Starts the verification screen that VerifyInfo.getVerifyIntent picks from the identity card
 * audit status. That status comes from HomeFragment's static verifyInfo, which HomeHandler fills
 * on message 30005.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.model.profile.VerifyInfo;

class VerifyClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    VerifyClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (HomeFragment.verifyInfo != null) {
            Intent intent = VerifyInfo.getVerifyIntent(fragment.getActivity(),
                    HomeFragment.verifyInfo.identityCardAuditStatus);
            // A null intent leaves the click without effect.
            if (intent != null) {
                fragment.startActivity(intent);
            }
        }
    }
}
