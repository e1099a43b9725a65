/*
 * Returns to the main screen. It starts MainActivity with startIdx set to 0, then finishes the
 * hosting apply activity so it leaves the back stack.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.MainActivity;

class HomeClickListener implements View.OnClickListener {

    private final ProductApplyCompleteFragment fragment;

    HomeClickListener(ProductApplyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
        intent.putExtra("startIdx", 0);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
