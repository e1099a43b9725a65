/*
 * Opens the product page when the page tips text is tapped; this needs productConfig to have
 * loaded.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class OpenProductPageClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    OpenProductPageClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openProductPage();
    }
}
