/*
 * The error page's retry button calls requestData, which hides that page and reloads the current
 * page unless a request is already pending.
 */
package com.jallarix.loan.ui.discovery;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final DiscoveryFragment fragment;

    RetryClickListener(final DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestData();
    }
}
