/*
 * On click, asks VerifyInfo for an intent matching the user's identityCardAuditStatus and starts
 * it when one is returned; the fragment's dialog is dismissed either way. getUserInfo() and its
 * verify_info must be non-null here, since they are read without a check.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.model.profile.VerifyInfo;

class VerifyClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    VerifyClickListener(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = VerifyInfo.getVerifyIntent(fragment.getActivity(),
                fragment.userInfoManager.getUserInfo().verify_info.identityCardAuditStatus);
        if (intent != null) {
            fragment.startActivity(intent);
        }
        fragment.dialog.dismiss();
    }
}
