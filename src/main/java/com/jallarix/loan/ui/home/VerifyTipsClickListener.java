/*
 * Handles the left button of the verify dialog: it opens the screen that VerifyInfo picks for the
 * current ID card audit status, then closes the dialog.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.VerifyInfo;

class VerifyTipsClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    VerifyTipsClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (HomeFragment.verifyInfo != null) {
            Intent intent = VerifyInfo.getVerifyIntent(fragment.getActivity(), HomeFragment.verifyInfo.identityCardAuditStatus);
            // A null intent means no screen fits the status, so nothing opens, but the dialog is
            // still dismissed below.
            if (intent != null) {
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
        }

        fragment.verifyDialog.dismiss();
    }
}
