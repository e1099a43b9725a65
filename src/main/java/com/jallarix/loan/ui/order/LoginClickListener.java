/*
 * Opens LoginActivity with a slide-up transition. It serves as the action button on the order
 * screen's not-logged-in layout.
 */
package com.jallarix.loan.ui.order;

import android.content.Intent;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.profile.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    LoginClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        // Placed right after startActivity so that this animation applies to the launch.
        fragment.getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
    }
}
