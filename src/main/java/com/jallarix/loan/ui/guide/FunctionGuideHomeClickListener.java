/*
 * Forwards each click to the viewClickListener of the FunctionGuideHome it was built with, and
 * ignores the click while that listener is null.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class FunctionGuideHomeClickListener implements View.OnClickListener {

    final FunctionGuideHome home;

    FunctionGuideHomeClickListener(final FunctionGuideHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        if (home.viewClickListener != null) {
            home.viewClickListener.onViewClick(view);
        }
    }
}
