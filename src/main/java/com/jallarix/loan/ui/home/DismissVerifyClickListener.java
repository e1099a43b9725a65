/*
 * Closes the fragment's verify dialog with no other action; it is set as that dialog's right
 * button.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class DismissVerifyClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    DismissVerifyClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.verifyDialog.dismiss();
    }
}
