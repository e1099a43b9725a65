/*
 * Click handler that only dismisses the fragment's verifyDialog, whichever view was clicked.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
    final HomeFragment fragment;
    DismissClickListener(HomeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.verifyDialog.dismiss();
    }
}
