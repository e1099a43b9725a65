/*
 * Closes the guide screen: any view click reported through ViewClickListener makes the given
 * FunctionGuideActivity call finishWithAnimation(false), whichever view was tapped.
 */
package com.jallarix.loan.ui.guide;

import android.view.View;

class GuideDismissListener implements ViewClickListener {

    final FunctionGuideActivity activity;

    GuideDismissListener(final FunctionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(final View view) {
        activity.finishWithAnimation(false);
    }
}
