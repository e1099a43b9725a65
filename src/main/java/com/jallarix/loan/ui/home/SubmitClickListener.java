/*
 * Starts the fragment's check and submit flow when the next button is tapped.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    SubmitClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
