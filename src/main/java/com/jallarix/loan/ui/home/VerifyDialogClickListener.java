/*
 * Dialog button handler that, like VerifyClickListener, opens the screen from
 * VerifyInfo.getVerifyIntent, here with a slide-in transition, and then closes the fragment's
 * verifyDialog.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.VerifyInfo;

class VerifyDialogClickListener implements View.OnClickListener{
    final HomeFragment fragment;
    VerifyDialogClickListener(HomeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        if (HomeFragment.verifyInfo != null) {
            Intent intent = VerifyInfo.getVerifyIntent(fragment.getActivity(),
                    HomeFragment.verifyInfo.identityCardAuditStatus);
            if (intent != null) {
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_staying);
            }
        }
        // The dialog is dismissed on every click, even when verifyInfo is null or no intent comes
        // back.
        fragment.verifyDialog.dismiss();
    }
}
