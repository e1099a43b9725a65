/*
 * A second click handler for FunctionGuideHome with the same body: each click goes to the home's
 * viewClickListener when one is set, and is dropped otherwise.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideHomeSecondaryClickListener implements View.OnClickListener {

    final FunctionGuideHome home;

    FunctionGuideHomeSecondaryClickListener(final FunctionGuideHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        if (home.viewClickListener != null) {
            home.viewClickListener.onViewClick(view);
        }
    }
}
